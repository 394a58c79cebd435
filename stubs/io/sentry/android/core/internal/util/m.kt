/* Stand-in for io.sentry.android.core.internal.util.m (the frame-metrics collector): j holds the Choreographer it reads frames from. */
package io.sentry.android.core.internal.util

import android.view.Choreographer

class m {
    @JvmField var j: Choreographer? = null
}
