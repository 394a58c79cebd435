/* Stand-in for com.google.android.datatransport.runtime.synchronization.SynchronizationGuard: only its critical-section interface is used here. */
package com.google.android.datatransport.runtime.synchronization

interface SynchronizationGuard {
    /** Work that runs while the guard is held; its value goes back to the caller. */
    fun interface CriticalSection<T> {
        fun execute(): T
    }
}
