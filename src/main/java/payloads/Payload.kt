package payloads

/** A named piece of data handed to a receiver. */
data class Payload(val name: String, val data: Any?)
