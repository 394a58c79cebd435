/* Stand-in for androidx.media3.common.PlaybackParameters: the playback speed. */
package androidx.media3.common

data class PlaybackParameters(@JvmField val speed: Float) {
  companion object {
    @JvmField val DEFAULT = PlaybackParameters(1.0f)
  }
}
