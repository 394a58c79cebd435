/*
 * The view a Flutter platform view shows: the player library's BunnyPlayerView over one
 * DefaultBunnyPlayer, so its controls act on the player this view plays. Setting a video id plays
 * that video. While attached to a window it has a coroutine scope and follows the host's
 * lifecycle (see ViewAttachListener and PlayerLifecycleObserver); while playing, the shown
 * progress is refreshed every poll interval.
 */
package bunny.player

import android.content.Context
import android.text.format.DateUtils
import android.widget.FrameLayout
import android.widget.TextView

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import net.bunny.bunnystreamplayer.ui.widget.BunnyPlayerView
import net.bunny.bunnystreamplayer.ui.widget.BunnyTimeBar

import player.DefaultBunnyPlayer
import player.api.PlayerHolder
import player.ui.PlayerViewFinder
import player.ui.ViewStateUpdater

class BunnyVideoPlayerView(context: Context) : FrameLayout(context) {

  /** How often progress is refreshed while playing. */
  data class PollInterval(val intervalMillis: Long)

  val playerView = BunnyPlayerView(context)
  var holder: PlayerHolder = DefaultBunnyPlayer(context)
  var scope: CoroutineScope? = null
  var job: Job? = null
  val lifecycleObserver = PlayerLifecycleObserver(this)
  var pollInterval = PollInterval(500)
  private var progressJob: Job? = null

  /** Setting an id plays that video through the holder. */
  var videoId: String? = null
    set(value) {
      field = value
      if (value != null) (holder as DefaultBunnyPlayer).playVideo(value)
    }

  init {
    addView(playerView)
    val bunnyPlayer = holder as DefaultBunnyPlayer
    playerView.playerHolder = bunnyPlayer
    bunnyPlayer.viewStateUpdater = ViewStateUpdater(playerView)
    addOnAttachStateChangeListener(ViewAttachListener(this, 0))
  }

  /** Shows the current position and duration on the time bar and its labels. */
  fun updateProgress() {
    val player = (holder as? DefaultBunnyPlayer)?.player ?: return
    val position = player.currentPosition
    val duration = player.duration.coerceAtLeast(0L)
    (PlayerViewFinder(playerView, 10).invoke() as BunnyTimeBar).apply {
      setDuration(duration)
      setPosition(position)
    }
    (PlayerViewFinder(playerView, 7).invoke() as TextView).text = DateUtils.formatElapsedTime(position / 1000)
    (PlayerViewFinder(playerView, 6).invoke() as TextView).text = DateUtils.formatElapsedTime(duration / 1000)
  }

  fun startProgressUpdates() {
    progressJob?.cancel()
    progressJob = scope?.launch { pollPlayback(this@BunnyVideoPlayerView) }
  }

  fun stopProgressUpdates() {
    progressJob?.cancel()
    progressJob = null
  }

  /** After a pause asked over the channel: shows where playback stopped. */
  fun onPauseRequested() = updateProgress()

  fun onHostPaused() = updateProgress()

  fun onHostStopped() = holder.stopAutoSave()

  /** The host is gone: the local player stops. */
  fun onHostDestroyed() {
    (holder as? DefaultBunnyPlayer)?.mediaPlayer?.stop()
  }
}
