/* Stand-in for io.sentry.android.core.O_2 (the Android logger): writes SDK messages to android.util.Log under the tag "Sentry". */
package io.sentry.android.core

import android.util.Log
import io.sentry.SentryLevel

class O_2 {
    fun c(level: SentryLevel, message: String, throwable: Throwable?) {
        Log.println(level.priority, TAG, if (throwable == null) message else message + "\n" + Log.getStackTraceString(throwable))
    }

    fun h(level: SentryLevel, format: String, vararg args: Any?) {
        Log.println(level.priority, TAG, String.format(format, *args))
    }

    private companion object {
        const val TAG = "Sentry"
    }
}
