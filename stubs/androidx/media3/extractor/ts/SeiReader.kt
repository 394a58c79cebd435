/* Stand-in for androidx.media3.extractor.ts.SeiReader: keeps the SEI messages of a TS stream with their times. */
package androidx.media3.extractor.ts

import androidx.media3.common.util.ParsableByteArray

class SeiReader {
    /** Messages consumed so far: presentation time in microseconds to the message's bytes. */
    val messages = mutableListOf<Pair<Long, ByteArray>>()

    companion object {
        /** Consumer of the reordering queue: takes what is left in the buffer as one message. */
        @JvmStatic
        fun a(reader: SeiReader, presentationTimeUs: Long, seiBuffer: ParsableByteArray) {
            reader.messages += presentationTimeUs to seiBuffer.readBytes(seiBuffer.bytesLeft())
        }
    }
}
