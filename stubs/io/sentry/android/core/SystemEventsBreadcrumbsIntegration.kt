/* Stand-in for io.sentry.android.core.SystemEventsBreadcrumbsIntegration: b(options) installs system-event breadcrumbs with those options; f is its lock, e its installed flag. */
package io.sentry.android.core

import io.sentry.SentryLevel

class SystemEventsBreadcrumbsIntegration {
    @JvmField val f = Any()
    @JvmField var e = false
    @JvmField var options: SentryAndroidOptions? = null

    fun b(options: SentryAndroidOptions) {
        this.options = options
        e = true
        options.logger.h(SentryLevel.DEBUG, "%s installed.", "SystemEventsBreadcrumbsIntegration")
    }
}
