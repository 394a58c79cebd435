/* Stand-in for com.google.android.datatransport.runtime.scheduling.persistence.EventStore: where events wait for upload. */
package com.google.android.datatransport.runtime.scheduling.persistence

interface EventStore {
    /** Drops the events past their age limit and gives how many went. */
    fun cleanUp(): Int

    /** The backends that have events waiting. */
    fun loadActiveContexts(): Iterable<String>
}
