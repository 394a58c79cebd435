/*
 * One video size offered in the quality menu. Int.MAX_VALUE for both stands for automatic quality.
 */
package app.player

data class VideoResolution(
    val width: Int,
    val height: Int
)
