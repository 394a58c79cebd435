/* Stand-in for ExoPlayer's TrackGroup: a group of tracks, one per format. */
package com.google.android.exoplayer2.source;

import com.google.android.exoplayer2.Format;

public final class TrackGroup {
    public final int length;

    public TrackGroup(Format... formats) {
        this.length = formats.length;
    }
}
