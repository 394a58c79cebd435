/* Stand-in for com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer: schedules uploads for stored events. */
package com.google.android.datatransport.runtime.scheduling.jobscheduling

import com.google.android.datatransport.runtime.scheduling.persistence.EventStore

class WorkInitializer(@JvmField val store: EventStore, @JvmField val scheduler: WorkScheduler) {
    companion object {
        /** The guarded step of start-up: schedules a first upload attempt for every backend with waiting events. */
        @JvmStatic
        fun a(initializer: WorkInitializer): Any? {
            for (backend in initializer.store.loadActiveContexts()) initializer.scheduler.schedule(backend, 1)
            return null
        }
    }
}
