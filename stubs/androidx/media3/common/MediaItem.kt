/* Stand-in for androidx.media3.common.MediaItem: an item named by its media id. */
package androidx.media3.common

import java.util.UUID

class MediaItem private constructor(val mediaId: String) {

  class Builder {
    private var mediaId = ""

    fun setMediaId(mediaId: String): Builder = apply { this.mediaId = mediaId }

    fun build(): MediaItem = MediaItem(mediaId)
  }

  /** DRM settings of an item; the project only starts a builder for a scheme. */
  class DrmConfiguration private constructor(val scheme: UUID) {
    class Builder(private val scheme: UUID) {
      fun build(): DrmConfiguration = DrmConfiguration(scheme)
    }
  }

  override fun toString() = "MediaItem($mediaId)"
}
