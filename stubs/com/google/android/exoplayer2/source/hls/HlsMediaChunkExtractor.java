/* Stand-in for ExoPlayer's HlsMediaChunkExtractor: only the type an HLS extractor factory returns. */
package com.google.android.exoplayer2.source.hls;

public interface HlsMediaChunkExtractor {
}
