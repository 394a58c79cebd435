package app.player

/**
 * Holds one audio track's index plus an optional id, label and language code.
 */
data class AudioTrackInfo(
    val index: Int,
    val trackId: String?,
    val label: String?,
    val languageCode: String?
)
