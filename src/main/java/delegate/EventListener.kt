package delegate

import reflection.Continuation2

/** A read-only property delegate: gives the value of [property] for the object [thisRef]. */
fun interface EventListener {
    fun getValue(thisRef: Any, property: Continuation2): Any?
}
