/* Stand-in for androidx.media3.exoplayer.trackselection.RandomTrackSelection: picks one of the tracks at random. */
package androidx.media3.exoplayer.trackselection

import androidx.media3.common.TrackGroup
import java.util.Random

class RandomTrackSelection(@JvmField val group: TrackGroup, @JvmField val tracks: IntArray, random: Random) : ExoTrackSelection {
    override val selectedIndexInTrackGroup = tracks[random.nextInt(tracks.size)]

    class Factory(@JvmField val random: Random) {
        companion object {
            /** Makes the selection for one definition, drawing from the factory's random source. */
            @JvmStatic
            fun a(factory: Factory, definition: ExoTrackSelection.Definition): ExoTrackSelection =
                RandomTrackSelection(definition.group, definition.tracks, factory.random)
        }
    }
}
