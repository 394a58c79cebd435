/*
 * Listens to whichever player the holder has selected and mirrors it on the controls: when
 * playback starts the play/pause button shows pause and a shown error is cleared; when it stops
 * the button shows play.
 */
package player

import androidx.media3.common.Player

class PlayerListener(private val holder: DefaultBunnyPlayer) : Player.Listener {
    override fun onIsPlayingChanged(isPlaying: Boolean) {
        holder.viewStateUpdater?.resetError(isPlaying)
    }
}
