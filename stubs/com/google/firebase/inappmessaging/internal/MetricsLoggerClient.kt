/* Stand-in for com.google.firebase.inappmessaging.internal.MetricsLoggerClient: only its logger interface is used here. */
package com.google.firebase.inappmessaging.internal

class MetricsLoggerClient private constructor() {
    /** Sends one encoded engagement event. */
    fun interface EngagementMetricsLoggerInterface {
        fun logEvent(bytes: ByteArray)
    }
}
