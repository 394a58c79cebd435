/*
 * Drives the BunnyTimeBar thumbnail preview during a drag: start shows it, each move updates it,
 * and stop hides it whether or not the drag was canceled.
 */
package player.ui

import androidx.media3.ui.TimeBar
import net.bunny.bunnystreamplayer.ui.widget.BunnyTimeBar

internal class TimeBarScrubListener(private val timeBar: BunnyTimeBar) : TimeBar.OnScrubListener {
    override fun onScrubStart(timeBar: TimeBar, position: Long) {
        // The value passed is built from the raw position, 0 and totalDuration floored at 0 by
        // Math.max, so a negative duration counts as 0.
        this.timeBar.showPreview(position.coerceAtLeast(0L).coerceAtMost(Math.max(this.timeBar.totalDuration, 0L)))
    }

    override fun onScrubMove(timeBar: TimeBar, position: Long) {
        this.timeBar.updatePreview(position.coerceAtLeast(0L).coerceAtMost(Math.max(this.timeBar.totalDuration, 0L)))
    }

    override fun onScrubStop(timeBar: TimeBar, position: Long, canceled: Boolean) {
        val preview = this.timeBar.preview
        // The preview may be null, in which case stopping does nothing.
        preview?.hide()
    }
}
