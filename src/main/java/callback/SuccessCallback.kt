package callback

/** Receives the value a task succeeded with; the value may be null. */
fun interface SuccessCallback {
    fun invoke(value: Any?)
}
