/*
 * Moves playback to the cast player when a cast session becomes available, and back to the local
 * player when it ends.
 */
package player

import androidx.media3.cast.SessionAvailabilityListener
import androidx.media3.common.Player

class CastSessionListener(
    private val holder: DefaultBunnyPlayer,
    private val castPlayer: Player,
) : SessionAvailabilityListener {
    override fun onCastSessionAvailable() {
        holder.switchPlayer(castPlayer)
    }

    override fun onCastSessionUnavailable() {
        holder.mediaPlayer?.let(holder::switchPlayer)
    }
}
