/* Stand-in for io.sentry.SentryLevel: the log levels, each with its android.util.Log priority. */
package io.sentry

import android.util.Log

enum class SentryLevel(@JvmField val priority: Int) {
    DEBUG(Log.DEBUG),
    ERROR(Log.ERROR),
}
