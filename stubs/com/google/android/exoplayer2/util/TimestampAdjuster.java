/* Stand-in for ExoPlayer's TimestampAdjuster: an opaque timestamp offset handed to HLS extractors. */
package com.google.android.exoplayer2.util;

public final class TimestampAdjuster {
}
