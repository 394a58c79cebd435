/* Stand-in for io.sentry.I0_2 (the scope): keeps the replay id and the current trace id. */
package io.sentry

import io.flutter.plugins.webviewflutter.e_2
import io.sentry.protocol.t_2

open class I0_2 {
    @Volatile var replayId: t_2? = null
    @Volatile var traceId: t_2 = t_2()

    fun c(replayId: t_2) {
        this.replayId = replayId
    }

    /** Hands the callback the current trace id while holding the scope. */
    fun e(callback: e_2) {
        synchronized(this) { callback.a(traceId) }
    }
}
