/* Stand-in for com.google.android.datatransport.runtime.scheduling.persistence.ClientHealthMetricsStore: counts of dropped events. */
package com.google.android.datatransport.runtime.scheduling.persistence

interface ClientHealthMetricsStore {
    /** Dropped-event counts by reason, since the last reset. */
    fun loadClientMetrics(): Map<String, Long>

    fun resetClientMetrics()
}
