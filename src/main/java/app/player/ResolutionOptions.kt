/*
 * The quality menu's entries and the one shown as selected.
 */
package app.player

data class ResolutionOptions(
    val options: List<VideoResolution>,
    val selectedOption: VideoResolution
)
