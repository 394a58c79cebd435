/* Stand-in for io.sentry.android.core.AnrIntegration: b(options) installs ANR reporting with those options; c is its lock, b its installed flag. */
package io.sentry.android.core

import io.sentry.SentryLevel

class AnrIntegration {
    @JvmField val c = Any()
    @JvmField var b = false
    @JvmField var options: SentryAndroidOptions? = null

    fun b(options: SentryAndroidOptions) {
        this.options = options
        b = true
        options.logger.h(SentryLevel.DEBUG, "%s installed.", "AnrIntegration")
    }
}
