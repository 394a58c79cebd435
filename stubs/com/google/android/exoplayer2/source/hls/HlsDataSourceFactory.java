/* Stand-in for ExoPlayer's HlsDataSourceFactory: only the type a playlist tracker is built with. */
package com.google.android.exoplayer2.source.hls;

public interface HlsDataSourceFactory {
}
