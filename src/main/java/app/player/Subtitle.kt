package app.player

/**
 * One subtitle track: its id plus an optional label and language code.
 */
data class Subtitle(
    val id: String,
    val label: String?,
    val languageCode: String?
)
