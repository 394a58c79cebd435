package delegate

import kotlin.reflect.KProperty

/** The same read as Kotlin's ReadOnlyProperty, for delegates handed out by a delegate provider. */
fun interface EventListenerAlt {
    fun getValue(thisRef: Any, property: KProperty<*>): Any?
}
