package reactive

/** Receives each value a source emits, in order. */
fun interface Subscriber {
    fun onNext(value: Any?)
}
