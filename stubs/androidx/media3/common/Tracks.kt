/* Stand-in for androidx.media3.common.Tracks: the groups of the current media, with support and selection. */
package androidx.media3.common

import com.google.common.collect.ImmutableList

class Tracks(groups: List<Group>) {
  val groups: ImmutableList<Group> = ImmutableList.copyOf(groups)

  /**
   * Takes no adaptive-support flag, unlike the library's Group constructor.
   */
  class Group(
    @JvmField val mediaTrackGroup: TrackGroup,
    private val trackSupport: IntArray,
    private val trackSelected: BooleanArray,
  ) {
    @JvmField val length = mediaTrackGroup.length
    val type: Int get() = mediaTrackGroup.type

    fun isTrackSupported(trackIndex: Int) = trackSupport[trackIndex] == C.FORMAT_HANDLED
    fun isTrackSelected(trackIndex: Int) = trackSelected[trackIndex]
    fun getTrackFormat(trackIndex: Int) = mediaTrackGroup.getFormat(trackIndex)
  }

  companion object {
    @JvmField val EMPTY = Tracks(emptyList())
  }
}
