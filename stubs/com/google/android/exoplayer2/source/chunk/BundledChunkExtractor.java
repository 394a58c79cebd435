/* Stand-in for ExoPlayer's BundledChunkExtractor: a ChunkExtractor that keeps its track; extracts nothing. */
package com.google.android.exoplayer2.source.chunk;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.analytics.PlayerId;
import com.google.android.exoplayer2.extractor.TrackOutput;

import java.util.List;

public final class BundledChunkExtractor extends ChunkExtractor {
    private BundledChunkExtractor(int type, Format format, boolean emsg, List<Format> captions, TrackOutput output, PlayerId playerId) {
        super(type, format, emsg, captions, output, playerId);
    }

    /**
     * Any format gets one here; the library picks its extractor by MIME type.
     */
    public static ChunkExtractor a(int type, Format format, boolean emsg, List<Format> captions, TrackOutput output, PlayerId playerId) {
        return new BundledChunkExtractor(type, format, emsg, captions, output, playerId);
    }
}
