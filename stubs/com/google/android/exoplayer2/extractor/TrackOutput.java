/* Stand-in for ExoPlayer's TrackOutput: where extracted samples go; only passed along here. */
package com.google.android.exoplayer2.extractor;

public interface TrackOutput {
}
