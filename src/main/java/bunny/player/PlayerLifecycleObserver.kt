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
  val player: BunnyVideoPlayerView,
) : DefaultLifecycleObserver {

  override fun onResume(owner: LifecycleOwner) {
    val holder = player.holder as DefaultBunnyPlayer
    // The flag is false after a pause requested over the channel, so that pause still holds after
    // a resume.
    if (holder.wasPlaying) {
      holder.resume()
    }
    player.startProgressUpdates()
  }

  override fun onPause(owner: LifecycleOwner) {
    val kPlayer = player.holder as DefaultBunnyPlayer
    val wasPlaying = kPlayer.isPlaying()

    // Remember the playing state so onResume can continue playback
    kPlayer.wasPlaying = wasPlaying
    kPlayer.stopTracking()
    kPlayer.mediaPlayer?.pause()

    // Nothing is launched while the scope is null.
    player.scope?.launch {
      player.onHostPaused()
    }

    player.stopProgressUpdates()
  }

  override fun onStop(owner: LifecycleOwner) {
    player.scope?.launch {
      player.onHostStopped()
    }
    player.stopProgressUpdates()
  }

  override fun onDestroy(owner: LifecycleOwner) {
    player.scope?.launch {
      player.onHostDestroyed()
    }
    player.stopProgressUpdates()
  }
}
