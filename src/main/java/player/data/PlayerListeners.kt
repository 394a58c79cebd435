/*
 * Player settings the controls list: the playback speeds offered in the settings popup, slowest
 * first.
 */
package player.data

class PlayerListeners {
    val playbackSpeeds: List<Double> = listOf(0.5, 0.75, 1.0, 1.25, 1.5, 1.75, 2.0)
}
