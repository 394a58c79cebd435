/*
 * Maps boolean flags onto BunnyPlayerView widgets: the mute button's state, and the play/pause
 * button and error overlay when an error is reset.
 */
package player.ui

import android.view.View
import net.bunny.bunnystreamplayer.ui.widget.BunnyPlayerView

internal class ViewStateUpdater(val playerView: BunnyPlayerView) {
    fun setToggled(newState: Boolean) {
        playerView.muteButton.setState(if (newState) ToggleState.STATE_TOGGLED else ToggleState.STATE_DEFAULT)
    }

    fun resetError(clearAll: Boolean) {
        // With clearAll true, play/pause goes to STATE_TOGGLED and errorContainer is emptied. With
        // false, the wrapper is only hidden and its child views stay.
        playerView.playPauseButton.setState(if (clearAll) ToggleState.STATE_TOGGLED else ToggleState.STATE_DEFAULT)
        playerView.errorWrapper.visibility = View.GONE

        if (clearAll) {
            playerView.errorContainer.removeAllViews()
        }
    }
}
