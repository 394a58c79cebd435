/*
 * Keeps the controller visible while the time bar is dragged and seeks only when the drag ends, so
 * moving the thumb causes no seeks. The show timeout is set from 120 and SECONDS at start, and
 * from 2 and SECONDS at stop.
 */
package player.ui

import androidx.media3.ui.TimeBar
import net.bunny.bunnystreamplayer.ui.widget.BunnyPlayerView
import kotlin.time.Duration.Companion.seconds

internal class PlayerScrubListener(private val playerView: BunnyPlayerView) : TimeBar.OnScrubListener {
    override fun onScrubStart(timeBar: TimeBar, position: Long) {
        playerView.showController()
        playerView.setControllerShowTimeoutMs(
            120.seconds.inWholeMilliseconds.toInt()
        )
    }

    override fun onScrubMove(timeBar: TimeBar, position: Long) {}

    override fun onScrubStop(timeBar: TimeBar, position: Long, canceled: Boolean) {
        val player = playerView.getPlayer()
        // Seeks even when canceled is true, so a canceled drag still lands on its last position.
        // The time bar is set as well, so it shows that position at once.
        player?.seekTo(position)
        timeBar.setPosition(position)
        playerView.setControllerShowTimeoutMs(
            2.seconds.inWholeMilliseconds.toInt()
        )
    }
}
