/*
 * Drives the player view's buttons, settings popup and seek bar under Robolectric against the
 * view's own player. Clicks go through performClick on views found by id, and the popup is read
 * back through Robolectric's ShadowPopupMenu. Scrubbing sends raw MotionEvents to a bar laid out
 * 1000 px wide, and delayed hides are checked by advancing the host's clock.
 */
package player.ui

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.media3.common.BasePlayer
import androidx.media3.common.C
import androidx.media3.common.Format
import androidx.media3.common.TrackGroup
import androidx.media3.common.Tracks
import bunny.platform.ViewHost
import bunny.platform.bunny
import net.bunny.bunnystreamplayer.R
import net.bunny.bunnystreamplayer.ui.widget.BunnyTimeBar
import net.bunny.bunnystreamplayer.ui.widget.BunnyTimeBarPreview
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowPopupMenu

@RunWith(RobolectricTestRunner::class)
class PlayerControlsTest {
  private val host = ViewHost()
  private val view = host.view(1).apply { videoId = "v" }
  private val controls = view.playerView
  /**
   * The view's own player; tests both set it up directly and check it after clicks.
   */
  private val player = view.bunny.player as BasePlayer

  private fun click(id: Int) = controls.findViewById<View>(id).performClick()

  @Test
  fun playPauseMuteFullscreenAndOtherActions() {
    // A placeholder error view shows that play clears the error container while pause keeps it.
    controls.errorContainer.addView(View(host.activity))
    click(R.id.button_playback)
    assertFalse(player.isPlaying)
    assertFalse(controls.playPauseButton.isActivated)
    assertEquals(1, controls.errorContainer.childCount)
    click(R.id.button_playback)
    assertTrue(player.isPlaying)
    assertTrue(controls.playPauseButton.isActivated)
    assertEquals(0, controls.errorContainer.childCount)

    click(R.id.button_mute)
    assertEquals(0f, player.volume)
    assertTrue(controls.muteButton.isActivated)
    click(R.id.button_mute)
    assertEquals(1f, player.volume)
    assertFalse(controls.muteButton.isActivated)

    click(R.id.button_fullscreen)
    assertTrue(controls.findViewById<View>(R.id.button_fullscreen).isActivated)

    var changes = 0
    controls.controlsListener = ControlsListener { changes++ }
    click(R.id.button_next)
    assertEquals(1, changes)
  }

  @Test
  fun backTenSecondsStopsAtZeroAndForwardAddsTen() {
    // Paused so the position cannot move between seek and check.
    player.pause()
    player.seekTo(25_000)
    click(R.id.button_rewind)
    assertEquals(15_000, player.currentPosition)
    player.seekTo(7_000)
    // From 7000, ten seconds back would be -3000, which is clamped to 0.
    click(R.id.button_rewind)
    assertEquals(0, player.currentPosition)
    player.seekTo(25_000)
    click(R.id.button_fast_forward)
    assertEquals(35_000, player.currentPosition)
  }

  /**
   * -1 is Format.NO_VALUE, left as width and height for audio tracks.
   */
  private fun track(mime: String, id: String, w: Int = -1, h: Int = -1, label: String? = null) =
    Format.Builder().setSampleMimeType(mime).setId(id).setWidth(w).setHeight(h).setLabel(label).build()

  private fun openSettings(): android.widget.PopupMenu {
    click(R.id.button_settings)
    // Returns the latest popup shown, so reopening after a change reads fresh checked states.
    return ShadowPopupMenu.getLatestPopupMenu()
  }

  /**
   * Items of the submenu at that index in the top menu: 0 quality, 1 audio, 2 speed while there
   * are at least two audio tracks.
   */
  private fun titles(index: Int, popup: android.widget.PopupMenu) =
    popup.menu.getItem(index).subMenu!!.let { m -> (0 until m.size()).map { m.getItem(it) } }

  @Test
  fun settingsPopupListsChoicesAndAClickAppliesThem() {
    val video = TrackGroup(track("video/avc", "a", 1280, 720), track("video/avc", "b", 1920, 1080))
    val audio = TrackGroup(track("audio/mp4a", "en", label = "English"), track("audio/mp4a", "de", label = "Deutsch"))
    // Two video and two audio formats, the first of each flagged selected.
    player.onMediaLoaded(60_000, Tracks(listOf(
      Tracks.Group(video, intArrayOf(C.FORMAT_HANDLED, C.FORMAT_HANDLED), booleanArrayOf(true, false)),
      Tracks.Group(audio, intArrayOf(C.FORMAT_HANDLED, C.FORMAT_HANDLED), booleanArrayOf(true, false)))))
    player.setPlaybackSpeed(1.25f)
    val popup = openSettings()
    val quality = titles(0, popup)
    // Auto comes first, then resolutions largest first, though the group lists 1280 x 720 first.
    assertEquals(listOf("Auto", "1920 x 1080", "1280 x 720"), quality.map { it.title.toString() })
    assertTrue(quality[0].isChecked)
    val tracks = titles(1, popup)
    assertEquals(listOf("English", "Deutsch"), tracks.map { it.title.toString() })
    assertTrue(tracks[0].isChecked)
    val speeds = titles(2, popup)
    assertEquals(listOf("0.5× (Slower)", "0.75×", "Normal", "1.25×", "1.5×", "1.75×", "2× (Faster)"), speeds.map { it.title.toString() })
    assertEquals(listOf("1.25×"), speeds.filter { it.isChecked }.map { it.title.toString() })

    val click = shadowOf(popup).onMenuItemClickListener
    click.onMenuItemClick(quality[2])
    // A quality item applies as a width cap on the track selection parameters, and reopening shows
    // it checked in place of Auto.
    assertEquals(1280, player.trackSelectionParameters.maxVideoWidth)
    assertEquals(listOf("1280 x 720"), titles(0, openSettings()).filter { it.isChecked }.map { it.title.toString() })
    click.onMenuItemClick(tracks[1])
    // The audio choice becomes an override on the audio group holding the second track's index.
    assertEquals(listOf(1), player.trackSelectionParameters.overrides[audio]!!.trackIndices)
    click.onMenuItemClick(speeds[6])
    assertEquals(2.0f, player.playbackParameters.speed)

    // One audio track gives no audio submenu.
    player.onMediaLoaded(60_000, Tracks(listOf(Tracks.Group(TrackGroup(track("audio/mp4a", "en")), intArrayOf(C.FORMAT_HANDLED), booleanArrayOf(true)))))
    val single = openSettings()
    assertEquals(listOf("Quality", "Speed"), (0 until single.menu.size()).map { single.menu.getItem(it).title.toString() })
    assertEquals(listOf("Auto"), titles(0, single).map { it.title.toString() })
  }

  /**
   * y is 5, inside the 20 px height the bar is laid out with.
   */
  private fun touch(bar: View, action: Int, x: Float) =
    bar.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, 5f, 0))

  @Test
  fun scrubbingShowsMovesAndHidesThePreviewAndSeeksOnRelease() {
    player.pause()
    player.onMediaLoaded(60_000, Tracks.EMPTY)
    view.updateProgress()
    val bar = controls.findViewById<BunnyTimeBar>(R.id.trick_play_seek_slider)
    // 1000 px over 60000 ms of media, so x 500 reads 00:30 and x 250 reads 00:15 below.
    bar.layout(0, 0, 1000, 20)
    val preview = controls.findViewById<BunnyTimeBarPreview>(R.id.seek_preview_view)
    val label = preview.findViewById<TextView>(R.id.time_label)
    val overlay = controls.findViewById<View>(androidx.media3.ui.R.id.exo_overlay)

    touch(bar, MotionEvent.ACTION_DOWN, 500f)
    assertEquals(View.VISIBLE, preview.visibility)
    assertEquals(View.VISIBLE, overlay.visibility)
    assertEquals("00:30", label.text.toString())
    touch(bar, MotionEvent.ACTION_MOVE, 250f)
    assertEquals("00:15", label.text.toString())
    // Moving only updates the preview; the player seeks only on release.
    assertEquals(0, player.currentPosition)
    touch(bar, MotionEvent.ACTION_UP, 250f)
    assertEquals(15_000, player.currentPosition)

    // The preview is gone 300 ms after release, and the overlay once a further 2000 ms pass.
    host.idle(300)
    assertEquals(View.GONE, preview.visibility)
    assertEquals(View.GONE, preview.contentView.visibility)
    host.idle(2000)
    assertEquals(View.GONE, overlay.visibility)
  }

  @Test
  fun findersAndSizesResolve() {
    (0..17).forEach { assertNotNull("player view $it", PlayerViewFinder(controls, it).invoke()) }
    val preview = controls.findViewById<BunnyTimeBarPreview>(R.id.seek_preview_view)
    (0..5).forEach { assertNotNull("preview $it", TimeBarPreviewFinder(preview, it).invoke()) }
    val bar = controls.findViewById<BunnyTimeBar>(R.id.trick_play_seek_slider)
    // TimeBarSupplier index i gives the i-th dp size here, converted to pixels with the bar's own
    // dpToPx.
    assertEquals(listOf(4, 5, 4, 2, 2, 12, 24, 2, 10, 3, 20, 40).map(bar::dpToPx), (0..11).map { TimeBarSupplier(bar, it).invoke() })
  }
}
