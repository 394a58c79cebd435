/* Stand-in for io.sentry.SentryOptions: the settings the integrations and the scope cache read. */
package io.sentry

import io.sentry.android.core.O_2

open class SentryOptions {
    var spotlightConnectionUrl: String? = null
    var logger: O_2 = O_2()
    var serializer: JsonSerializer = JsonSerializer()
    var cacheDirPath: String? = null
}
