/* Stand-in for com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkScheduler: plans an upload run. */
package com.google.android.datatransport.runtime.scheduling.jobscheduling

fun interface WorkScheduler {
    fun schedule(backend: String, attemptNumber: Int)
}
