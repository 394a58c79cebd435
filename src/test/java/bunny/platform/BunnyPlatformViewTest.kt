/*
 * Drives the bunny_video_player platform view through its per-id method channel. Play loads the
 * given video id and starts playback. Pause holds even through a host pause and resume, and after
 * dispose play is no longer handled. A missing videoId, a non-numeric libraryId, and a pause on a
 * holder other than the default player each answer with an error code.
 */
package bunny.platform

import bunny.player.BunnyVideoPlayerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import player.api.PlayerHolder

@RunWith(RobolectricTestRunner::class)
class BunnyPlatformViewTest {
  private val host = ViewHost()

  @Test
  fun playSetsTheVideoPauseHoldsThroughAHostResumeAndDisposeDetaches() {
    val platformView = host.platformView(1)
    val view = platformView.getView() as BunnyVideoPlayerView
    assertEquals("success null", host.call(1, "play", mapOf("videoId" to "v-1")))
    assertEquals("v-1", view.bunny.player!!.currentMediaItem!!.mediaId)
    assertTrue(view.bunny.isPlaying())

    assertEquals("success null", host.call(1, "pause"))
    assertFalse(view.bunny.isPlaying())
    host.controller.pause().resume()
    host.idle()
    assertFalse(view.bunny.isPlaying())

    platformView.dispose()
    // Once the view is disposed, the same play call gets notImplemented.
    assertEquals("notImplemented", host.call(1, "play", mapOf("videoId" to "v-1")))
  }

  @Test
  fun playNeedsAVideoIdAndANumericLibraryId() {
    host.platformView(1)
    assertEquals("error missing_arg", host.call(1, "play", mapOf("other" to "x")))
    // The id "lib-a" is not numeric, so play answers play_error.
    host.platformView(2, mapOf("libraryId" to "lib-a"))
    assertEquals("error play_error", host.call(2, "play", mapOf("videoId" to "v")))
    // Without a libraryId the default id is numeric.
    host.platformView(3, null)
    assertEquals("success null", host.call(3, "play", mapOf("videoId" to "v")))
    assertEquals("notImplemented", host.call(3, "seek"))
  }

  @Test
  fun pauseThroughAnotherHolderAnswersPauseError() {
    val view = host.view(1)
    view.holder = object : PlayerHolder {
      override fun stopAutoSave() = Unit
    }
    assertEquals("error pause_error", host.call(1, "pause"))
  }
}
