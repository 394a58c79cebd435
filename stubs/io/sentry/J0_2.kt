/* Stand-in for io.sentry.J0_2 (a scope callback). */
package io.sentry

interface J0_2 {
    fun c(scope: I0_2)
}
