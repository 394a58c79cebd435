/* Stand-in for io.sentry's JSON tree object token: collects the object's members in order. */
package io.sentry

class e0_2 : c0_2 {
    @JvmField
    val a = LinkedHashMap<String, Any?>()

    override fun getValue(): Any? = a
}
