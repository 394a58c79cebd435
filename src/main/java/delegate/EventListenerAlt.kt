package delegate

import reflection.Continuation2

/** The same read as [EventListener], for delegates handed out by a delegate provider. */
fun interface EventListenerAlt {
    fun getValue(thisRef: Any, property: Continuation2): Any?
}
