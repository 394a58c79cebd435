/* Stand-in for io.sentry's JSON tree name token: the member name waiting for its value. */
package io.sentry

class f0_2(@JvmField val a: String) : c0_2 {
    override fun getValue(): Any? = a
}
