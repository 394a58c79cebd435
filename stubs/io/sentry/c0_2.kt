/* Stand-in for io.sentry's JSON tree token: a node on the builder's stack with the value it stands for. */
package io.sentry

interface c0_2 {
    fun getValue(): Any?
}
