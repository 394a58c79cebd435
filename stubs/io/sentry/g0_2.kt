/* Stand-in for io.sentry's JSON tree scalar token: a document that is a single scalar. */
package io.sentry

class g0_2(private val value: Any) : c0_2 {
    override fun getValue(): Any? = value
}
