/*
 * Handles taps on the player controls. The integer action given at construction picks the
 * behaviour: 0 replays or pauses, 1 mutes or unmutes, 2 toggles fullscreen, 3 opens the settings
 * popup, 4 and 5 seek 10 seconds back or forward, and any other value notifies the controls
 * listener. Every branch reaches the player through playerView.playerHolder cast to
 * DefaultBunnyPlayer, so a missing holder makes most branches do nothing. The popup lists quality,
 * audio track and speed choices read from the player. It hands PlayerCallback maps from generated
 * menu ids to those choices.
 */
package player.ui

import android.view.View
import androidx.appcompat.widget.PopupMenu
import androidx.media3.common.C
import app.player.AudioTrackInfo
import app.player.AudioTrackInfoOptions
import app.player.ResolutionOptions
import app.player.VideoResolution
import kotlin.math.abs
import net.bunny.bunnystreamplayer.R
import player.DefaultBunnyPlayer
import player.ResolutionComparator
import net.bunny.bunnystreamplayer.ui.widget.BunnyPlayerView

internal class ControlClickListener(
    private val playerView: BunnyPlayerView,
    @param:ViewType
    private val action: Int
) :
    View.OnClickListener {
    override fun onClick(view: View) {
        when (action) {
            0 -> {
                val bunnyNativePlayer =
                    playerView.playerHolder as DefaultBunnyPlayer?
                if (bunnyNativePlayer == null || !bunnyNativePlayer.isPlaying()) {
                    // Any state that is not playing, such as paused or ended, goes through replay.
                    // With no player, the safe call skips it.
                    bunnyNativePlayer?.replay()
                } else {
                    bunnyNativePlayer.released = false
                    bunnyNativePlayer.stopAutoSave()
                    bunnyNativePlayer.player?.pause()
                }
            }

            1 -> {
                val bunnyNativePlayer =
                    playerView.playerHolder as DefaultBunnyPlayer?
                if (bunnyNativePlayer != null) {
                    val volume = bunnyNativePlayer.player?.volume
                    // Only a volume of exactly 0 counts as muted. Any other level, e.g. 0.4, takes
                    // the mute path below and drops to 0. Unmuting always sets 1.0, not the
                    // earlier level.
                    if (volume != null && volume == 0.0f) {
                        bunnyNativePlayer.player?.setVolume(1.0f)
                        bunnyNativePlayer.viewStateUpdater?.setToggled(false)
                        return
                    }
                }

                // Reached when the player is not muted. With no holder, the safe calls make this a
                // no-op.
                bunnyNativePlayer?.player?.setVolume(0.0f)
                bunnyNativePlayer?.viewStateUpdater?.setToggled(true)
            }

            2 -> playerView.toggleFullscreen()

            3 ->{
                Companion.showMenuPopupWindow(playerView,view)
            }

            4 -> {

                val player =
                    (playerView.playerHolder as DefaultBunnyPlayer?)?.player
                if (player != null) {

                    val currentPosition = player.currentPosition
                    // The seek is clamped at zero: from 25000 ms it goes to 15000, and from 7000
                    // ms it goes to 0.
                    val newPosition = if (currentPosition > 10000) {
                        currentPosition - 10000
                    } else {
                        0L
                    }
                    player.seekTo(newPosition)
                }
            }

            5 -> {

                val player =
                    (playerView.playerHolder as DefaultBunnyPlayer?)?.player
                if (player != null) {
                    val currentPosition = player.currentPosition
                    // Adds 10000 ms, e.g. 25000 becomes 35000, and passes the sum to seekTo as it
                    // is.
                    val newPosition = currentPosition + 10000
                    player.seekTo(newPosition)
                }

            }

            else -> {
                // Any action outside 0..5 is reported to the controls listener, if one is set.
                playerView.controlsListener?.onPlaybackChanged()
            }
        }
    }

    companion object {
        /**
         * Builds the settings popup with up to three submenus (quality, audio track, speed), each
         * shown only when it has something to list, then shows it.
         */
        private fun showMenuPopupWindow(
            playerView: BunnyPlayerView,
            view: View
        ) {

            val menu = PopupMenu(playerView.getContext(), view)
            menu.inflate(R.menu.video_menu)

            val menuActions = mutableMapOf<Int, Action>()

            View.generateViewId()

            // Item ids are generated at runtime, so each submenu keeps a map from id to its
            // option. PlayerCallback gets these maps to turn a clicked id back into a choice.
            val videoResolutions = mutableMapOf<Int, VideoResolution>()
            val videoResolutionOptions = getVideoResolutions(playerView)
            val videoResolutionMenuId = View.generateViewId()
            val localizer = playerView.localizer
            // This is null only when there is no player or track list. Otherwise the list holds at
            // least the auto entry, so the quality submenu appears even with no video tracks.
            if (videoResolutionOptions != null) {
                val videoResolutionMenu = menu.menu.addSubMenu(0, videoResolutionMenuId, 0,
                    localizer.getLocalizedString(R.string.quality))

                videoResolutionOptions.options.forEach { resolution ->
                    val optionId = View.generateViewId()
                    videoResolutions[optionId] = resolution
                    val videoResolutionMenuItem = videoResolutionMenu.add(0, optionId, 0,
                        if (resolution.width == Int.MAX_VALUE) {
                            playerView.context.getString(R.string.auto)
                        } else {
                            "${resolution.width} x ${resolution.height}"
                        })

                    // selectedOption is the quality picked last, or Auto while none is.
                    videoResolutionMenuItem.setChecked(videoResolutionOptions.selectedOption == resolution)

                }
                // Makes group 0 checkable and exclusive, so only one item in the submenu shows as
                // checked. The audio and speed submenus do the same.
                videoResolutionMenu.setGroupCheckable(0, true, true)
            }

            val audioTracks = mutableMapOf<Int, AudioTrackInfo>()
            val audioTrackOptions = getAudioTracks(playerView)
            val audioTrackMenuId = View.generateViewId()
            // The audio submenu needs two or more tracks. A single track or an empty list gives
            // nothing to choose.
            if (audioTrackOptions != null && audioTrackOptions.options.count() > 1) {
                val audioTrackMenu = menu.menu.addSubMenu(0, audioTrackMenuId, 0,
                    localizer.getLocalizedString(R.string.audio_track)
                )
                audioTrackOptions.options.forEach { audioTrack ->
                    val optionId = View.generateViewId()
                    audioTracks[optionId] = audioTrack
                    // Tracks without a label show as N/A.
                    val audioTrackMenuItem = audioTrackMenu.add(0, optionId, 0,
                        audioTrack.label ?: "N/A"
                    )

                    audioTrackMenuItem.setChecked(audioTrackOptions.selectedOption == audioTrack)

                }
                audioTrackMenu.setGroupCheckable(0, true, true)
            }

            val playbackSpeedOptions = mutableMapOf<Int, Float>()
            // Falls back to 1.0 when there is no player, so the Normal item is the one checked.
            val currentSpeed = (playerView.playerHolder as DefaultBunnyPlayer?)?.player?.playbackParameters?.speed ?: 1.0f

            // Speeds come from the player's listeners. An empty or missing list leaves the speed
            // submenu out.
            val supportedSpeeds = (playerView.playerHolder as DefaultBunnyPlayer?)?.listeners?.playbackSpeeds ?: emptyList()
            val playbackSpeedMenuId = View.generateViewId()
            if (supportedSpeeds.isNotEmpty()) {
                val speedMenu = menu.menu.addSubMenu(0, playbackSpeedMenuId, 0,
                    localizer.getLocalizedString(R.string.speed))
                supportedSpeeds.forEach { speed ->
                    val optionId = View.generateViewId()
                    val speedFloat = speed.toFloat()
                    playbackSpeedOptions[optionId] = speedFloat

                    // An exact float match picks a fixed label. Other speeds fall to the else
                    // branch, e.g. 3.0 reads "3.0×".
                    val speedLabel = when (speedFloat) {
                        0.5f -> "0.5× (Slower)"
                        1.0f -> "Normal"
                        1.25f -> "1.25×"
                        1.5f -> "1.5×"
                        1.75f -> "1.75×"
                        2.0f -> "2× (Faster)"
                        0.75f -> "0.75×"
                        else -> "${speedFloat}×"
                    }
                    val speedMenuItem = speedMenu.add(0, optionId, 0, speedLabel)

                    speedMenuItem.isCheckable = true
                    // Uses a tolerance instead of equality, e.g. a current speed of 1.249 still
                    // checks the 1.25 item.
                    speedMenuItem.isChecked = abs(currentSpeed - speedFloat) < 0.01f

                    if (speedMenuItem.isChecked) {
                        // Only the checked speed gets the icon.
                        speedMenuItem.setIcon(R.drawable.applog)
                    }
                }

                speedMenu.setGroupCheckable(0, true, true)
            } // ========== END PLAYBACK SPEED MENU ==========

            menu.setOnMenuItemClickListener(
                PlayerCallback(
                    LinkedHashMap(videoResolutions),
                    playerView,
                    LinkedHashMap(audioTracks),
                    LinkedHashMap(menuActions),
                    LinkedHashMap(playbackSpeedOptions)
            )
            )

            // These controller settings are made before show(), so they are in place while the
            // popup is open.
            playerView.setControllerHideOnTouch(true)
            playerView.setControllerShowTimeoutMs(-1)
            menu.show()
        }

        /**
         * Collects the sizes of supported tracks from every track group and puts an auto entry
         * first. Returns null when there is no player or track list.
         */
        private fun getVideoResolutions(playerView: BunnyPlayerView): ResolutionOptions? {
            val player = (playerView.playerHolder as DefaultBunnyPlayer?)?.player ?: return null
            val groups = player.currentTracks?.groups ?: return null
            val resolutions = ArrayList<VideoResolution>()
            for (group in groups) {
                for (i in 0 until group.length) {
                    if (group.isTrackSupported(i)) {
                        val format = group.getTrackFormat(i)
                        // Media3 uses -1 for an unknown width or height, so tracks with neither
                        // are skipped. A track with only one known dimension is kept. The same
                        // size found in two groups is added twice.
                        if (format.width != -1 || format.height != -1) {
                            resolutions.add(VideoResolution(format.width, format.height))
                        }
                    }
                }
            }
            // A resolution of Int.MAX_VALUE stands for the automatic quality option
            val autoResolution = VideoResolution(Int.MAX_VALUE, Int.MAX_VALUE)
            if (resolutions.size > 1) {
                // The list and a ResolutionComparator(0) go to this call only when there are two
                // or more entries.
                resolutions.sortWith(ResolutionComparator(0))
            }
            // Auto is inserted after that step, at index 0, so it always leads the menu. With two
            // video tracks the list has three entries, Auto first.
            resolutions.add(0, autoResolution)
            // A picked quality is the player's max video size; its default, Int.MAX_VALUE both ways, is Auto.
            val parameters = player.trackSelectionParameters
            val picked = VideoResolution(parameters.maxVideoWidth, parameters.maxVideoHeight)
            return ResolutionOptions(resolutions, if (picked in resolutions) picked else autoResolution)
        }

        /**
         * Lists every track in the audio groups and notes which one is selected. Returns null when
         * there is no holder, player or track list.
         */
        private fun getAudioTracks(playerView: BunnyPlayerView): AudioTrackInfoOptions? {
            val bunnyNativePlayer = playerView.playerHolder as DefaultBunnyPlayer? ?: return null
            val tracks = ArrayList<AudioTrackInfo>()
            val currentTracks = bunnyNativePlayer.player?.currentTracks ?: return null
            var selectedTrack: AudioTrackInfo? = null
            for (group in currentTracks.groups) {
                if (group.type == C.TRACK_TYPE_AUDIO) {
                    for (i in 0 until group.length) {
                        val format = group.getTrackFormat(i)
                        val trackSelected = group.isTrackSelected(i)
                        // i is the index within its own group, so with several audio groups the
                        // indices repeat.
                        val track = AudioTrackInfo(i, format.id, format.label, format.language)
                        tracks.add(track)
                        // If several tracks are selected, the last one found wins. If none is
                        // selected, selectedTrack stays null and no audio item is checked.
                        if (trackSelected) {
                            selectedTrack = track
                        }
                    }
                }
            }
            // With no audio groups this returns an empty list, not null. The popup's count check
            // then hides the submenu.
            return AudioTrackInfoOptions(tracks, selectedTrack)
        }
    }
}
