/* Stand-in for androidx.media3.common.Format: the describing fields of one track. */
package androidx.media3.common

/**
 * Keeps six fields only; the library's Format also carries codecs, bitrates, frame rate and more.
 */
class Format private constructor(
  @JvmField val id: String?,
  @JvmField val label: String?,
  @JvmField val language: String?,
  @JvmField val sampleMimeType: String?,
  @JvmField val width: Int,
  @JvmField val height: Int,
) {
  class Builder {
    private var id: String? = null
    private var label: String? = null
    private var language: String? = null
    private var sampleMimeType: String? = null
    private var width = NO_VALUE
    private var height = NO_VALUE

    fun setId(id: String?) = apply { this.id = id }
    fun setLabel(label: String?) = apply { this.label = label }
    fun setLanguage(language: String?) = apply { this.language = language }
    fun setSampleMimeType(mimeType: String?) = apply { sampleMimeType = mimeType }
    fun setWidth(width: Int) = apply { this.width = width }
    fun setHeight(height: Int) = apply { this.height = height }
    fun build() = Format(id, label, language, sampleMimeType, width, height)
  }

  companion object {
    const val NO_VALUE = -1
  }
}
