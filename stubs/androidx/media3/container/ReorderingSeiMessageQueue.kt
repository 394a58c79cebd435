/* Stand-in for androidx.media3.container.ReorderingSeiMessageQueue: only its consumer interface is used here. */
package androidx.media3.container

import androidx.media3.common.util.ParsableByteArray

class ReorderingSeiMessageQueue private constructor() {
    /** Takes one SEI message, with the presentation time of its sample. */
    fun interface SeiConsumer {
        fun consume(presentationTimeUs: Long, seiBuffer: ParsableByteArray)
    }
}
