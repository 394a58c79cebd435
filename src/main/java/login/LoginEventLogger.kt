package login

import android.os.Bundle
import android.util.Log

/** Logs login events through its event logger, by default to android.util.Log. */
class LoginEventLogger(val eventLogger: EventLogger = EventLogger { params, name -> Log.i("LoginEventLogger", "$name $params") }) {
    fun interface EventLogger {
        fun logEvent(params: Bundle, name: String)
    }
}
