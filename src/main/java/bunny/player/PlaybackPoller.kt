/*
 * Loops until its scope is cancelled. Each pass waits one poll interval and then refreshes
 * progress, but only while the player reports that it is playing.
 */
package bunny.player

import player.DefaultBunnyPlayer

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

/**
 * Refreshes the player's progress once per poll interval while playback is running.
 */
@Suppress("NOTHING_TO_INLINE")
internal suspend inline fun CoroutineScope.pollPlayback(playerView: BunnyVideoPlayerView) {
  while (isActive) {
    // Waiting first puts the first update one interval after the start: with intervalMillis 500,
    // updates come at about 500 and 1000 ms.
    delay(playerView.pollInterval.intervalMillis)
    // A holder that is not a DefaultBunnyPlayer throws here and ends the loop.
    if ((playerView.holder as DefaultBunnyPlayer).isPlaying()) {
      playerView.updateProgress()
    }
  }
}
