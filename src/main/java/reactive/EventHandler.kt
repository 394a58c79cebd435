package reactive

/** The start of a source: called once per subscriber, it wires the source to emit to that subscriber. */
fun interface EventHandler {
    fun subscribe(subscriber: Subscriber)
}
