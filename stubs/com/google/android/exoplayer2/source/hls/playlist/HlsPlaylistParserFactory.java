/* Stand-in for ExoPlayer's HlsPlaylistParserFactory: only the type a playlist tracker is built with. */
package com.google.android.exoplayer2.source.hls.playlist;

public interface HlsPlaylistParserFactory {
}
