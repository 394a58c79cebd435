/*
 * Forwards host lifecycle events to the player view. Pausing records whether playback was running
 * and then halts it, and resuming restarts playback only if it was running. Each event's hook runs
 * on the view's scope, and every event except resume stops progress updates.
 */
package bunny.player

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

import kotlinx.coroutines.launch

import player.DefaultBunnyPlayer

class PlayerLifecycleObserver(
  val playerView: BunnyVideoPlayerView,
) : DefaultLifecycleObserver {

  override fun onResume(owner: LifecycleOwner) {
    val holder = playerView.holder as DefaultBunnyPlayer
    // The flag is false after a pause requested over the channel, so that pause still holds after
    // a resume.
    if (holder.wasPlaying) {
      holder.resume()
    }
    playerView.startProgressUpdates()
  }

  override fun onPause(owner: LifecycleOwner) {
    val holder = playerView.holder as DefaultBunnyPlayer
    val wasPlaying = holder.isPlaying()

    // Remember the playing state so onResume can continue playback
    holder.wasPlaying = wasPlaying
    holder.stopTracking()
    holder.mediaPlayer?.pause()

    // Nothing is launched while the scope is null.
    playerView.scope?.launch {
      playerView.onHostPaused()
    }

    playerView.stopProgressUpdates()
  }

  override fun onStop(owner: LifecycleOwner) {
    playerView.scope?.launch {
      playerView.onHostStopped()
    }
    playerView.stopProgressUpdates()
  }

  override fun onDestroy(owner: LifecycleOwner) {
    playerView.scope?.launch {
      playerView.onHostDestroyed()
    }
    playerView.stopProgressUpdates()
  }
}
