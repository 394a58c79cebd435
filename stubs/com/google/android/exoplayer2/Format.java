/* Stand-in for ExoPlayer's Format: an opaque media format handed between extractors and tracks. */
package com.google.android.exoplayer2;

public final class Format {
}
