/* Stand-in for io.flutter.plugins.webviewflutter.e_2: a scope callback chosen by kind; kind 22 replaces the scope's trace id with a new one. */
package io.flutter.plugins.webviewflutter

import io.sentry.I0_2
import io.sentry.protocol.t_2

class e_2(private val target: Any?, private val kind: Int) {
    fun a(current: t_2) {
        when (kind) {
            22 -> (target as I0_2).traceId = t_2()
            else -> throw IllegalArgumentException("No scope callback of kind $kind for $current")
        }
    }
}
