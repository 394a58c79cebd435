/* Stand-in for androidx.media3.common.util.ListenerSet: only its event interfaces are used here. */
package androidx.media3.common.util

import androidx.media3.common.FlagSet

class ListenerSet<T> private constructor() {
    /** An event delivered to one listener. */
    fun interface Event<T> {
        fun invoke(listener: T)
    }

    /** Called per listener once an iteration of events ends, with the flags of the events sent. */
    fun interface IterationFinishedEvent<T> {
        fun invoke(listener: T, flags: FlagSet)
    }
}
