package emitter

import reactive.Subscriber

/** The emitter a source writes to: each value goes on to the downstream subscriber. */
class SubscriberEmitter(private val downstream: Subscriber) : Subscriber {
    override fun onNext(value: Any?) = downstream.onNext(value)
}
