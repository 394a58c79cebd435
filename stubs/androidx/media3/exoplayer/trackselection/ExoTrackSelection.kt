/* Stand-in for androidx.media3.exoplayer.trackselection.ExoTrackSelection: a selection among a group's tracks. */
package androidx.media3.exoplayer.trackselection

import androidx.media3.common.TrackGroup

interface ExoTrackSelection {
    /** The group's index of the track now selected. */
    val selectedIndexInTrackGroup: Int

    /** The group and the indices of its tracks a selection may choose from. */
    class Definition(@JvmField val group: TrackGroup, @JvmField vararg val tracks: Int)
}
