/* Stand-in for com.google.firebase.inappmessaging.internal.ProgramaticContextualTriggers: passes triggered event names to one listener. */
package com.google.firebase.inappmessaging.internal

class ProgramaticContextualTriggers {
    @Volatile
    private var listener: Listener? = null

    fun interface Listener {
        fun onEventTrigger(trigger: String)
    }

    fun setListener(listener: Listener?) {
        this.listener = listener
    }

    fun triggerEvent(eventName: String) {
        listener?.onEventTrigger(eventName)
    }
}
