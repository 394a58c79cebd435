/* Stand-in for ExoPlayer's PlayerId: an opaque token naming the player an extractor works for. */
package com.google.android.exoplayer2.analytics;

public final class PlayerId {
}
