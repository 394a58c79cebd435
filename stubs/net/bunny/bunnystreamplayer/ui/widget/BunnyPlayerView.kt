/*
 * Stand-in for the Bunny Stream player library's BunnyPlayerView: inflates the player's controls,
 * wires the project's listeners to them as the library does (a ControlClickListener per button by
 * its action, PlayerScrubListener on the time bar, PlatformCallbacks for controller visibility),
 * keeps the Player it shows and applies settings popup choices to it. It draws no video.
 */
package net.bunny.bunnystreamplayer.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.media3.common.C
import androidx.media3.common.Player
import androidx.media3.common.TrackSelectionOverride
import androidx.media3.ui.PlayerView
import app.channel.PlatformCallbacks
import app.player.AudioTrackInfo
import app.player.VideoResolution
import net.bunny.bunnystreamplayer.R
import net.bunny.bunnystreamplayer.common.Localizer
import player.BunnyControlListener
import player.api.PlayerHolder
import player.ui.ControlClickListener
import player.ui.ControlsListener
import player.ui.PlayerScrubListener
import player.ui.PlayerViewFinder
import player.ui.ToggleState

class BunnyPlayerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
  FrameLayout(context, attrs) {

  var playerHolder: PlayerHolder? = null
  var controlsListener: ControlsListener? = null
  val localizer = Localizer(context)
  val playPauseButton: ToggleableImageButton
  val muteButton: ToggleableImageButton
  val errorWrapper: View
  val errorContainer: ViewGroup
  private val controller: View
  private val timeBar: BunnyTimeBar
  private val visibilityListener: PlayerView.ControllerVisibilityListener = PlatformCallbacks(this, 0)
  private val hideController = Runnable { setControllerVisible(false) }
  private var player: Player? = null
  private var hideOnTouch = true
  private var showTimeoutMs = 5000
  private var fullscreen = false

  init {
    LayoutInflater.from(context).inflate(R.layout.bunny_player_view, this, true)
    initFlag = 1
    playPauseButton = find(5) as ToggleableImageButton
    muteButton = requireViewById(R.id.button_mute)
    errorWrapper = requireViewById(R.id.error_wrapper)
    errorContainer = requireViewById(R.id.error_container)
    controller = find(16) as View
    timeBar = find(10) as BunnyTimeBar
    timeBar.preview = find(11) as BunnyTimeBarPreview
    timeBar.addListener(PlayerScrubListener(this))
    // Finder index to action: play/pause, fullscreen, back, forward, then next and previous,
    // which only tell the controls listener.
    for ((index, action) in listOf(5 to 0, 3 to 2, 2 to 4, 13 to 5, 0 to 6, 1 to 7)) {
      (find(index) as View).setOnClickListener(ControlClickListener(this, action))
    }
    muteButton.setOnClickListener(ControlClickListener(this, 1))
    requireViewById<View>(R.id.button_settings).setOnClickListener(ControlClickListener(this, 3))
  }

  private fun find(index: Int) = PlayerViewFinder(this, index).invoke()

  fun getPlayer(): Player? = player

  /** Shows [player]; a cast player puts the backdrop over the (empty) video area. */
  fun switchTargetView(player: Player, target: BunnyControlListener) {
    this.player = player
    (find(8) as View).visibility = if (target == BunnyControlListener.CAST_PLAYER) VISIBLE else GONE
  }

  fun toggleFullscreen() {
    fullscreen = !fullscreen
    (find(3) as ToggleableImageButton).setState(if (fullscreen) ToggleState.STATE_TOGGLED else ToggleState.STATE_DEFAULT)
  }

  fun showController() = setControllerVisible(true)

  fun setControllerHideOnTouch(hideOnTouch: Boolean) {
    this.hideOnTouch = hideOnTouch
  }

  /** A timeout of 0 or less keeps the controller shown until touched. */
  fun setControllerShowTimeoutMs(timeoutMs: Int) {
    showTimeoutMs = timeoutMs
    if (controller.visibility == VISIBLE) showController()
  }

  private fun setControllerVisible(visible: Boolean) {
    removeCallbacks(hideController)
    if (visible && showTimeoutMs > 0) postDelayed(hideController, showTimeoutMs.toLong())
    val visibility = if (visible) VISIBLE else GONE
    if (controller.visibility != visibility) {
      controller.visibility = visibility
      visibilityListener.onVisibilityChanged(visibility)
    }
  }

  override fun onTouchEvent(event: MotionEvent): Boolean {
    if (event.actionMasked == MotionEvent.ACTION_UP) {
      setControllerVisible(!(hideOnTouch && controller.visibility == VISIBLE))
    }
    return true
  }

  companion object {
    /** 1 once a player view has inflated its layout. */
    @JvmField
    var initFlag = 0

    /** The controller's visibility changed: a preview left open goes with the controls. */
    @JvmStatic
    fun d(view: BunnyPlayerView, visibility: Int) {
      if (visibility != VISIBLE) view.timeBar.preview?.visibility = GONE
    }

    /** Applies the quality, audio track or speed that the clicked popup item stands for. */
    @JvmStatic
    fun handleMenuItemClick(
      qualityItems: LinkedHashMap<Int, *>,
      view: BunnyPlayerView,
      audioTrackItems: LinkedHashMap<Int, *>,
      subtitleItems: LinkedHashMap<Int, *>,
      speedItems: LinkedHashMap<Int, *>,
      item: MenuItem,
    ) {
      val player = view.getPlayer() ?: return
      val id = item.itemId
      (qualityItems[id] as VideoResolution?)?.let {
        player.trackSelectionParameters =
          player.trackSelectionParameters.buildUpon().setMaxVideoSize(it.width, it.height).build()
      }
      (audioTrackItems[id] as AudioTrackInfo?)?.let { track ->
        val group = player.currentTracks.groups.firstOrNull {
          it.type == C.TRACK_TYPE_AUDIO && track.index < it.length && it.getTrackFormat(track.index).id == track.trackId
        } ?: return
        player.trackSelectionParameters = player.trackSelectionParameters.buildUpon()
          .setOverrideForType(TrackSelectionOverride(group.mediaTrackGroup, track.index)).build()
      }
      (speedItems[id] as Float?)?.let { player.setPlaybackSpeed(it) }
    }
  }
}
