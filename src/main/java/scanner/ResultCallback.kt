package scanner

/** Receives the scanner's result, or null when the scan produced none. */
fun interface ResultCallback {
    fun invoke(result: Any?)
}
