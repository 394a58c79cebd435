/* Stand-in for androidx.media3.common.util.ParsableByteArray: bytes read from a moving position. */
package androidx.media3.common.util

class ParsableByteArray(private val data: ByteArray) {
    var position = 0
        private set

    fun bytesLeft(): Int = data.size - position

    fun readBytes(length: Int): ByteArray = data.copyOfRange(position, position + length).also { position += length }
}
