/* Stand-in for androidx.media3.extractor.BinarySearchSeeker: only its converter interface is used here. */
package androidx.media3.extractor

class BinarySearchSeeker private constructor() {
    /** Turns a seek time into the value the search compares, such as a sample number. */
    fun interface SeekTimestampConverter {
        fun timeUsToTargetTime(timeUs: Long): Long
    }
}
