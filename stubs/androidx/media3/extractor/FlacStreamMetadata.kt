/* Stand-in for androidx.media3.extractor.FlacStreamMetadata: the stream's sample rate and length. */
package androidx.media3.extractor

class FlacStreamMetadata(@JvmField val sampleRate: Int, @JvmField val totalSamples: Long) {
    /** The sample playing at [timeUs], within the stream's samples. */
    fun getSampleNumber(timeUs: Long): Long =
        (timeUs * sampleRate / 1_000_000L).coerceIn(0L, maxOf(totalSamples - 1, 0L))
}
