/* Stand-in for ExoPlayer's DefaultTrackSelector: lists the tracks of a group that a renderer may play. */
package com.google.android.exoplayer2.trackselection;

import com.google.android.exoplayer2.source.TrackGroup;

import java.util.ArrayList;
import java.util.List;

public class DefaultTrackSelector {
    /** Format support value of a track the renderer handles fully. */
    public static final int FORMAT_HANDLED = 4;

    public static final class Parameters {
        public final boolean exceedRendererCapabilitiesIfNecessary;

        public Parameters(boolean exceedRendererCapabilitiesIfNecessary) {
            this.exceedRendererCapabilitiesIfNecessary = exceedRendererCapabilitiesIfNecessary;
        }
    }

    public static final class TrackInfo {
        public final int rendererIndex;
        public final TrackGroup trackGroup;
        public final int trackIndex;

        TrackInfo(int rendererIndex, TrackGroup trackGroup, int trackIndex) {
            this.rendererIndex = rendererIndex;
            this.trackGroup = trackGroup;
            this.trackIndex = trackIndex;
        }

        public interface Factory<T> {
            List<T> create(int rendererIndex, TrackGroup trackGroup, int[] formatSupport);
        }
    }

    /**
     * The group's tracks the renderer handles, or all of them when the parameters allow exceeding
     * its capabilities; none while the renderer is not enabled.
     */
    public static List<TrackInfo> e(Parameters parameters, boolean enabled, int rendererIndex, TrackGroup group, int[] formatSupport) {
        List<TrackInfo> tracks = new ArrayList<>();
        for (int i = 0; enabled && i < group.length; i++) {
            if ((formatSupport[i] & 7) == FORMAT_HANDLED || parameters.exceedRendererCapabilitiesIfNecessary) {
                tracks.add(new TrackInfo(rendererIndex, group, i));
            }
        }
        return tracks;
    }
}
