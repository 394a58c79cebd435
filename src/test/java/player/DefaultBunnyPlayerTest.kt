/*
 * Checks a bunny view's player holder under Robolectric. Cast route changes swap the local player
 * for a cast player and back, carrying play-when-ready and position. Replay rewinds only after the
 * end, and a preferred text language drops only text overrides.
 */
package player

import android.view.View
import androidx.media3.common.BasePlayer
import androidx.media3.common.C
import androidx.media3.common.Format
import androidx.media3.common.Player
import androidx.media3.common.TrackGroup
import androidx.media3.common.TrackSelectionOverride
import androidx.media3.common.Tracks
import bunny.platform.ViewHost
import bunny.platform.bunny
import com.google.android.gms.cast.framework.CastState
import net.bunny.bunnystreamplayer.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import player.cast.CastContextHolder

@RunWith(RobolectricTestRunner::class)
class DefaultBunnyPlayerTest {
  private val host = ViewHost()
  private val view = host.view(1).apply { videoId = "v" }
  private val holder = view.bunny
  /**
   * The holder's player before any cast session; the cast checks compare against it by identity.
   */
  private val local = holder.player as BasePlayer

  /**
   * Cast state sits in the shared CastContextHolder, so each test disconnects to leave the next
   * one on the local player.
   */
  @After
  fun endCast() = CastContextHolder.context.onCastRouteChanged(CastState.NOT_CONNECTED)

  @Test
  fun castSessionsSwitchPlayersCarryingPlayWhenReadyAndPositionExceptAfterTheEnd() {
    local.onMediaLoaded(30_000, Tracks.EMPTY)
    local.seekTo(12_000)
    CastContextHolder.context.onCastRouteChanged(CastState.CONNECTED)
    val cast = holder.player!!
    assertNotSame(local, cast)
    assertTrue(cast.playWhenReady)
    // Playback may move on slightly after the switch, so any position within the second after
    // 12000 passes.
    assertTrue(cast.currentPosition in 12_000..12_999)
    assertEquals(Player.STATE_ENDED, cast.playbackState)
    assertEquals(Player.STATE_IDLE, local.playbackState)
    assertSame(cast, view.playerView.getPlayer())
    assertEquals(View.VISIBLE, view.playerView.findViewById<View>(R.id.view_backdrop).visibility)

    // The cast player got no item, so it is at its end and the local player comes back paused.
    CastContextHolder.context.onCastRouteChanged(CastState.NOT_CONNECTED)
    assertSame(local, holder.player)
    assertFalse(local.playWhenReady)
    assertEquals(View.GONE, view.playerView.findViewById<View>(R.id.view_backdrop).visibility)
  }

  @Test
  fun replayStartsOverOnlyAtTheEnd() {
    local.onMediaLoaded(30_000, Tracks.EMPTY)
    local.seekTo(10_000)
    local.pause()
    holder.replay()
    assertEquals(10_000, local.currentPosition)
    // From 10000, 20 s of playback reaches the 30 s end, which needs the earlier replay to have
    // resumed play; only then does replay seek to 0.
    host.idle(20_000)
    assertEquals(Player.STATE_ENDED, local.playbackState)
    holder.replay()
    assertEquals(0, local.currentPosition)
    assertTrue(holder.isPlaying())
  }

  @Test
  fun preferredTextLanguageClearsTextOverridesOnly() {
    val text = TrackGroup(Format.Builder().setSampleMimeType("text/vtt").build())
    val audio = TrackGroup(Format.Builder().setSampleMimeType("audio/mp4a-latm").build())
    local.trackSelectionParameters = local.trackSelectionParameters.buildUpon()
      .setOverrideForType(TrackSelectionOverride(text, 0)).setOverrideForType(TrackSelectionOverride(audio, 0)).build()
    holder.setPreferredTextLanguage("de")
    val parameters = local.trackSelectionParameters
    assertEquals(listOf("de"), parameters.preferredTextLanguages)
    // Every selection flag but FORCED is ignored for text tracks, so only the forced flag still
    // counts in choosing subtitles.
    assertEquals(C.SELECTION_FLAG_FORCED.inv(), parameters.ignoredTextSelectionFlags)
    // The text override is gone while the audio one stays.
    assertEquals(setOf(audio), parameters.overrides.keys)
  }
}
