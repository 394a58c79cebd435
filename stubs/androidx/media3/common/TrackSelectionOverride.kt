/* Stand-in for androidx.media3.common.TrackSelectionOverride: forces the given tracks of one group. */
package androidx.media3.common

class TrackSelectionOverride(@JvmField val mediaTrackGroup: TrackGroup, vararg trackIndices: Int) {
  @JvmField val trackIndices: List<Int> = trackIndices.toList()
  val type: Int get() = mediaTrackGroup.type
}
