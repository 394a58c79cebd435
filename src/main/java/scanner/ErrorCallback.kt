package scanner

/** Receives the message of an error the scanner ran into. */
fun interface ErrorCallback {
    fun invoke(message: String)
}
