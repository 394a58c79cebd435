/* Stand-in for com.google.firebase.inappmessaging.internal.injection.modules.ProgrammaticContextualTriggerFlowableModule: a stream of triggered event names. */
package com.google.firebase.inappmessaging.internal.injection.modules

import com.google.firebase.inappmessaging.internal.ProgramaticContextualTriggers
import io.reactivex.FlowableEmitter

class ProgrammaticContextualTriggerFlowableModule(@JvmField val triggers: ProgramaticContextualTriggers) {
    companion object {
        /** The triggers' listener: emits the triggered name. */
        @JvmStatic
        fun a(emitter: FlowableEmitter<String>, trigger: String) = emitter.onNext(trigger)

        /** The stream's start: each trigger from then on goes to [emitter]. */
        @JvmStatic
        fun b(module: ProgrammaticContextualTriggerFlowableModule, emitter: FlowableEmitter<String>) =
            module.triggers.setListener { a(emitter, it) }
    }
}
