/* Stand-in for androidx.media3.extractor.mp4.FragmentedMp4Extractor: keeps the SEI messages of the caption tracks. */
package androidx.media3.extractor.mp4

import androidx.media3.common.util.ParsableByteArray

class FragmentedMp4Extractor {
    /** Messages consumed so far: presentation time in microseconds to the message's bytes. */
    val seiMessages = mutableListOf<Pair<Long, ByteArray>>()

    companion object {
        /** Consumer of the reordering queue: takes what is left in the buffer as one message. */
        @JvmStatic
        fun a(extractor: FragmentedMp4Extractor, presentationTimeUs: Long, seiBuffer: ParsableByteArray) {
            extractor.seiMessages += presentationTimeUs to seiBuffer.readBytes(seiBuffer.bytesLeft())
        }
    }
}
