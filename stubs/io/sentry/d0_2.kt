/* Stand-in for io.sentry's JSON tree array token: collects the array's values in order. */
package io.sentry

class d0_2 : c0_2 {
    @JvmField
    val a = ArrayList<Any?>()

    override fun getValue(): Any? = a
}
