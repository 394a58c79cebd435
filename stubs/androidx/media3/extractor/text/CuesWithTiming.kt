/* Stand-in for androidx.media3.extractor.text.CuesWithTiming: cue texts with their start and duration. */
package androidx.media3.extractor.text

class CuesWithTiming(@JvmField val cues: List<CharSequence>, @JvmField val startTimeUs: Long, @JvmField val durationUs: Long) {
    @JvmField
    val endTimeUs = startTimeUs + durationUs
}
