/* Stand-in for io.sentry.util.b_2 (a lazily evaluated value's supplier). */
package io.sentry.util

interface b_2 {
    fun d(): Any?
}
