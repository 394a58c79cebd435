/* Stand-in for ExoPlayer's ExtractorInput: the input an extractor reads; only passed along here. */
package com.google.android.exoplayer2.extractor;

public interface ExtractorInput {
}
