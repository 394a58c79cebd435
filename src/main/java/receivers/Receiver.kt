package receivers

import payloads.Payload

/** Takes the payloads handed to it. */
fun interface Receiver {
    fun accept(payload: Payload)
}
