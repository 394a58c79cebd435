/* Stand-in for ExoPlayer's MediaParserHlsMediaChunkExtractor: keeps the chunk it was made for; parses nothing. */
package com.google.android.exoplayer2.source.hls;

import android.net.Uri;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.analytics.PlayerId;
import com.google.android.exoplayer2.extractor.ExtractorInput;
import com.google.android.exoplayer2.util.TimestampAdjuster;

import java.util.List;
import java.util.Map;

public final class MediaParserHlsMediaChunkExtractor implements HlsMediaChunkExtractor {
    public final Uri uri;
    public final Format format;
    public final List<Format> captionFormats;
    public final TimestampAdjuster timestampAdjuster;
    public final Map<String, List<String>> responseHeaders;
    public final ExtractorInput input;
    public final PlayerId playerId;

    private MediaParserHlsMediaChunkExtractor(Uri uri, Format format, List<Format> captionFormats, TimestampAdjuster timestampAdjuster, Map<String, List<String>> responseHeaders, ExtractorInput input, PlayerId playerId) {
        this.uri = uri;
        this.format = format;
        this.captionFormats = captionFormats;
        this.timestampAdjuster = timestampAdjuster;
        this.responseHeaders = responseHeaders;
        this.input = input;
        this.playerId = playerId;
    }

    /**
     * Here it only stores its arguments and never reads the sniffing input; the library's creates
     * a MediaParser, on Android 11 and up, that sniffs and parses the chunk.
     */
    public static HlsMediaChunkExtractor a(Uri uri, Format format, List<Format> captionFormats, TimestampAdjuster timestampAdjuster, Map<String, List<String>> responseHeaders, ExtractorInput input, PlayerId playerId) {
        return new MediaParserHlsMediaChunkExtractor(uri, format, captionFormats, timestampAdjuster, responseHeaders, input, playerId);
    }
}
