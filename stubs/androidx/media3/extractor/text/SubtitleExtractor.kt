/* Stand-in for androidx.media3.extractor.text.SubtitleExtractor: collects parsed cues as samples in time order. */
package androidx.media3.extractor.text

class SubtitleExtractor {
    /** Parsed cues, ordered by start time. */
    val samples = mutableListOf<CuesWithTiming>()

    companion object {
        /** Output of the subtitle parser: each cue group becomes a sample at its start time. */
        @JvmStatic
        fun a(extractor: SubtitleExtractor, cues: CuesWithTiming) {
            val samples = extractor.samples
            val at = samples.indexOfFirst { it.startTimeUs > cues.startTimeUs }
            samples.add(if (at < 0) samples.size else at, cues)
        }
    }
}
