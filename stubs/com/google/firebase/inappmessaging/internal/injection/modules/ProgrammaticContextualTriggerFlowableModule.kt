/* Stand-in for com.google.firebase.inappmessaging.internal.injection.modules.ProgrammaticContextualTriggerFlowableModule: a stream of triggered event names. */
package com.google.firebase.inappmessaging.internal.injection.modules

import com.google.firebase.inappmessaging.internal.ProgramaticContextualTriggers
import emitter.SubscriberEmitter
import reactive.Subscriber

class ProgrammaticContextualTriggerFlowableModule(@JvmField val triggers: ProgramaticContextualTriggers) {
    companion object {
        /** The triggers' listener: emits the triggered name. */
        @JvmStatic
        fun a(subscriber: Subscriber, trigger: String) = subscriber.onNext(trigger)

        /** The stream's start: each trigger from then on goes to [emitter]. */
        @JvmStatic
        fun b(module: ProgrammaticContextualTriggerFlowableModule, emitter: SubscriberEmitter) =
            module.triggers.setListener { a(emitter, it) }
    }
}
