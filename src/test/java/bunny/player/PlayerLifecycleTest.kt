/*
 * Checks that an attached video view follows its host activity. The position text refreshes while
 * playing, and a host pause records wasPlaying so that resume restarts play. After a stop no
 * refreshes come, and detaching cancels the view's job.
 */
package bunny.player

import android.view.ViewGroup
import android.widget.TextView
import bunny.platform.ViewHost
import bunny.platform.bunny
import net.bunny.bunnystreamplayer.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PlayerLifecycleTest {
  private val host = ViewHost()

  @Test
  fun attachedViewFollowsTheHostAndRefreshesProgressWhilePlaying() {
    val view = host.view(1)
    val shown = view.playerView.findViewById<TextView>(R.id.text_current_position)
    host.call(1, "play", mapOf("videoId" to "v"))
    host.idle(400)
    // At 400 ms the position text is still empty; by 1100 ms in total it reads 00:01.
    assertEquals("", shown.text.toString())
    host.idle(700)
    assertEquals("00:01", shown.text.toString())

    host.controller.pause()
    assertTrue(view.bunny.wasPlaying)
    assertFalse(view.bunny.isPlaying())
    host.controller.resume()
    assertTrue(view.bunny.isPlaying())

    // After a stop no more refreshes come, even while a player plays.
    host.controller.pause().stop()
    view.bunny.player!!.play()
    host.idle(3000)
    assertEquals("00:01", shown.text.toString())

    (view.parent as ViewGroup).removeView(view)
    // Removing the view from its parent is enough to cancel its job.
    assertTrue(view.job!!.isCancelled)
  }
}
