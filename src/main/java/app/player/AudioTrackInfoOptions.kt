package app.player

/**
 * Pairs the list of available audio tracks with the selected track, which may be null.
 */
data class AudioTrackInfoOptions(
    val options: ArrayList<AudioTrackInfo>,
    val selectedOption: AudioTrackInfo?
)
