/* Stand-in for io.sentry.clientreport.d: the reasons an event is discarded for. */
package io.sentry.clientreport

enum class d(@JvmField val reason: String) {
    QUEUE_OVERFLOW("queue_overflow"),
    NETWORK_ERROR("network_error"),
    RATELIMIT_BACKOFF("ratelimit_backoff"),
}
