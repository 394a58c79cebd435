/*
 * Stand-in for androidx.media3.common.BasePlayer: a player that keeps its state (media item,
 * position, duration, play-when-ready, playback state, volume, speed, tracks, track selection) and
 * tells its listeners of each change. It decodes nothing: the position runs on the clock while it
 * plays, and it ends when a known duration is reached.
 */
package androidx.media3.common

import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import java.util.concurrent.CopyOnWriteArraySet

/**
 * Keeps the whole player state itself, whereas the library's BasePlayer leaves state to its
 * subclasses.
 */
abstract class BasePlayer : Player {
  private val listeners = CopyOnWriteArraySet<Player.Listener>()
  private val handler = Handler(Looper.myLooper() ?: Looper.getMainLooper())
  /**
   * Playback ends when this timer reaches the known duration, not when the media's end is actually
   * rendered, as in the library.
   */
  private val end = Runnable { change { positionMs = durationMs; state = Player.STATE_ENDED } }
  private var mediaItem: MediaItem? = null
  private var positionMs = 0L
  private var anchorMs = SystemClock.elapsedRealtime()
  private var durationMs = C.TIME_UNSET
  private var playWhenReady = false
  private var state = Player.STATE_IDLE
  private var volume = 1.0f
  private var parameters = PlaybackParameters.DEFAULT
  private var tracks = Tracks.EMPTY
  private var selection = TrackSelectionParameters.Builder().build()

  override fun addListener(listener: Player.Listener) { listeners += listener }
  override fun removeListener(listener: Player.Listener) { listeners -= listener }

  override fun setMediaItem(mediaItem: MediaItem) = change(Player.EVENT_TRACKS_CHANGED) {
    this.mediaItem = mediaItem
    positionMs = 0
    durationMs = C.TIME_UNSET
    tracks = Tracks.EMPTY
    if (state != Player.STATE_IDLE) state = Player.STATE_READY
  }

  override fun getCurrentMediaItem() = mediaItem

  override fun clearMediaItems() = change(Player.EVENT_TRACKS_CHANGED) {
    mediaItem = null
    positionMs = 0
    durationMs = C.TIME_UNSET
    tracks = Tracks.EMPTY
    if (state != Player.STATE_IDLE) state = Player.STATE_ENDED
  }

  /** The media reports what loading it found: its duration and its tracks. */
  fun onMediaLoaded(durationMs: Long, tracks: Tracks) = change(Player.EVENT_TRACKS_CHANGED) {
    this.durationMs = durationMs
    this.tracks = tracks
  }

  /**
   * Goes straight to READY and never through BUFFERING, unlike the library's players, which buffer
   * first.
   */
  override fun prepare() = change { state = if (mediaItem == null) Player.STATE_ENDED else Player.STATE_READY }
  override fun play() = setPlayWhenReady(true)
  override fun pause() = setPlayWhenReady(false)
  override fun stop() = change { state = Player.STATE_IDLE }

  override fun seekTo(positionMs: Long) = change(Player.EVENT_POSITION_DISCONTINUITY) {
    this.positionMs = if (durationMs == C.TIME_UNSET) positionMs.coerceAtLeast(0) else positionMs.coerceIn(0, durationMs)
    if (state == Player.STATE_ENDED && mediaItem != null && this.positionMs != durationMs) state = Player.STATE_READY
  }

  override fun getCurrentPosition(): Long {
    if (!isPlaying) return positionMs
    val run = positionMs + ((SystemClock.elapsedRealtime() - anchorMs) * parameters.speed).toLong()
    return if (durationMs == C.TIME_UNSET) run else run.coerceAtMost(durationMs)
  }

  override fun getDuration() = durationMs
  override fun getPlaybackState() = state
  override fun getPlayWhenReady() = playWhenReady
  override fun setPlayWhenReady(playWhenReady: Boolean) =
    change(Player.EVENT_PLAY_WHEN_READY_CHANGED) { this.playWhenReady = playWhenReady }

  override fun isPlaying() = playWhenReady && state == Player.STATE_READY
  override fun getVolume() = volume
  override fun setVolume(volume: Float) = change(Player.EVENT_VOLUME_CHANGED) { this.volume = volume.coerceIn(0f, 1f) }
  override fun getPlaybackParameters() = parameters
  override fun setPlaybackSpeed(speed: Float) =
    change(Player.EVENT_PLAYBACK_PARAMETERS_CHANGED) { parameters = PlaybackParameters(speed) }

  override fun getCurrentTracks() = tracks
  override fun getTrackSelectionParameters() = selection
  override fun setTrackSelectionParameters(parameters: TrackSelectionParameters) =
    change(Player.EVENT_TRACK_SELECTION_PARAMETERS_CHANGED) { selection = parameters }

  /** Applies [update] from the current position, schedules the end and tells the listeners. */
  private fun change(vararg events: Int, update: () -> Unit) {
    positionMs = currentPosition
    anchorMs = SystemClock.elapsedRealtime()
    val oldState = state
    val wasPlaying = isPlaying
    update()
    handler.removeCallbacks(end)
    if (isPlaying && durationMs != C.TIME_UNSET) {
      handler.postDelayed(end, ((durationMs - positionMs) / parameters.speed).toLong())
    }
    val flags = events.toMutableList()
    if (state != oldState) flags += Player.EVENT_PLAYBACK_STATE_CHANGED
    if (isPlaying != wasPlaying) flags += Player.EVENT_IS_PLAYING_CHANGED
    if (flags.isEmpty()) return
    val playing = isPlaying
    val all = Player.Events(FlagSet(*flags.toIntArray()))
    // Each listener gets all of its callbacks before the next listener gets any, whereas the
    // library sends each event to every listener in turn.
    for (listener in listeners) {
      if (state != oldState) listener.onPlaybackStateChanged(state)
      if (playing != wasPlaying) listener.onIsPlayingChanged(playing)
      listener.onEvents(this, all)
    }
  }
}
