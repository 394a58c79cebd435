/* Stand-in for ExoPlayer's ChunkExtractor: keeps the track it was made for; extracts nothing. */
package com.google.android.exoplayer2.source.chunk;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.analytics.PlayerId;
import com.google.android.exoplayer2.extractor.TrackOutput;

import java.util.List;

/**
 * Here a class keeping its factory arguments; the library's is an interface with init, read and
 * release methods.
 */
public abstract class ChunkExtractor {
    public final int primaryTrackType;
    public final Format format;
    public final boolean eventMessageTrack;
    public final List<Format> closedCaptionFormats;
    public final TrackOutput eventMessageOutput;
    public final PlayerId playerId;

    ChunkExtractor(int primaryTrackType, Format format, boolean eventMessageTrack, List<Format> closedCaptionFormats, TrackOutput eventMessageOutput, PlayerId playerId) {
        this.primaryTrackType = primaryTrackType;
        this.format = format;
        this.eventMessageTrack = eventMessageTrack;
        this.closedCaptionFormats = closedCaptionFormats;
        this.eventMessageOutput = eventMessageOutput;
        this.playerId = playerId;
    }

    public interface Factory {
        ChunkExtractor createProgressiveMediaExtractor(int primaryTrackType, Format format, boolean eventMessageTrack, List<Format> closedCaptionFormats, TrackOutput eventMessageOutput, PlayerId playerId);
    }
}
