/*
 * Orders the quality list by height, then width. Kind 0 puts the largest size first; any other
 * kind puts the smallest first.
 */
package player

import app.player.VideoResolution

class ResolutionComparator(private val kind: Int) : Comparator<VideoResolution> {
    override fun compare(a: VideoResolution, b: VideoResolution): Int {
        val order = compareValuesBy(a, b, { it.height }, { it.width })
        return if (kind == 0) -order else order
    }
}
