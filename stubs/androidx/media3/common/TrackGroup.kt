/* Stand-in for androidx.media3.common.TrackGroup: formats of one kind; the type follows the mime type. */
package androidx.media3.common

class TrackGroup(private vararg val formats: Format) {
  @JvmField val length = formats.size

  @JvmField val type = when (formats.firstOrNull()?.sampleMimeType?.substringBefore('/')) {
    "video" -> C.TRACK_TYPE_VIDEO
    "audio" -> C.TRACK_TYPE_AUDIO
    "text", "application" -> C.TRACK_TYPE_TEXT
    else -> C.TRACK_TYPE_UNKNOWN
  }

  fun getFormat(index: Int): Format = formats[index]
}
