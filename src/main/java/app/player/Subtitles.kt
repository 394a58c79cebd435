package app.player

/**
 * Pairs the available subtitles with the selected one, which may be null.
 */
data class Subtitles(
    val subtitles: List<Subtitle>,
    val selectedSubtitle: Subtitle?
)
