/* Stand-in for com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader: sends stored events, then resets the health counts. */
package com.google.android.datatransport.runtime.scheduling.jobscheduling

import com.google.android.datatransport.runtime.scheduling.persistence.ClientHealthMetricsStore

class Uploader(@JvmField val clientHealthMetricsStore: ClientHealthMetricsStore) {
    companion object {
        /** The guarded step after the health metrics were sent: clears the counts they reported. */
        @JvmStatic
        fun c(uploader: Uploader): Any? {
            uploader.clientHealthMetricsStore.resetClientMetrics()
            return null
        }
    }
}
