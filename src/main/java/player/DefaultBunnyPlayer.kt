/*
 * Wraps whichever Media3 Player is currently active, so playback can move between a local player
 * and a CastPlayer built on the shared cast context. One PlayerListener instance is attached only
 * to the current player. switchPlayer detaches it from the old player, stops and clears that
 * player, then attaches it to the new one and prepares it. Playback methods act on the current
 * player and do nothing, or report false, while none is set.
 */
package player

import android.content.Context
import android.util.Log
import androidx.media3.cast.CastPlayer
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.exoplayer.ExoPlayer
import common.LockObject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import player.api.PlayerHolder
import player.cast.CastContextHolder
import player.data.DataSourceFactory
import player.data.PlayerListeners
import player.ui.ViewStateUpdater

class DefaultBunnyPlayer(context: Context) : PlayerHolder {

    companion object {
        @Volatile
        var instance: DefaultBunnyPlayer? = null
    }

    var listeners = PlayerListeners()

    private val dataSourceFactory = DataSourceFactory(context)

    private val castContext = CastContextHolder.context

    private val scope = CoroutineScope(Dispatchers.Main)

    /**
     * All three lock fields refer to the same object, so synchronizing on any one of them excludes
     * holders of the others.
     */
    private val stateLock: Any = LockObject
    private val positionLock: Any = stateLock
    private val playbackLock: Any = positionLock

    private val httpDataSourceFactory: DefaultHttpDataSource.Factory =
        DefaultHttpDataSource.Factory().setAllowCrossProtocolRedirects(true)

    private val drmConfigurationBuilder = MediaItem.DrmConfiguration.Builder(C.WIDEVINE_UUID)

    private val playerListener = PlayerListener(this)

    var player: Player? = null
    internal var viewStateUpdater: ViewStateUpdater? = null

    /** The local player, made on the first playVideo; cast sessions end by switching back to it. */
    var mediaPlayer: Player? = null

    /** Whether playback ran when the host last paused; a host resume restarts only then. */
    var wasPlaying = false

    /**
     * Both listeners are registered at construction, so cast events and session changes reach this
     * holder before switchPlayer ever selects the cast player.
     */
    private val castPlayer = CastPlayer(castContext).apply {
        addListener(playerListener)
        setSessionAvailabilityListener(CastSessionListener(this@DefaultBunnyPlayer, this))
    }

    init {
        castContext.addCastStateListener { }
    }

    fun setPreferredTextLanguage(language: String) {

        // Returns without changes while no player is set.
        val currentParameters = player?.trackSelectionParameters ?: return
        // Clearing text overrides lets the language preference take effect. Inverting
        // SELECTION_FLAG_FORCED makes every selection flag except forced ignored when a text track
        // is chosen.
        player?.trackSelectionParameters = currentParameters
            .buildUpon()
            .clearOverridesOfType(C.TRACK_TYPE_TEXT)
            .setIgnoredTextSelectionFlags(C.SELECTION_FLAG_FORCED.inv())
            .setPreferredTextLanguage(language)
            .build()
    }

    fun switchPlayer(player: Player) {
        if (this.player == player) return
        // The view is retargeted first, and is tagged CAST_PLAYER only when the new player is the
        // cast player.
        viewStateUpdater?.also { view ->
            view.playerView.switchTargetView(player,
                if(player==castPlayer){
                    BunnyControlListener.CAST_PLAYER
                } else {
                    BunnyControlListener.DEFAULT_PLAYER
                }
            )
        }
        val currentPlayer = this.player
        currentPlayer?.removeListener(playerListener)

        // Stop old player if exists

        var wasPlaying = false
        var position: Long? = null
        // playWhenReady and the position are carried over only from a player that has not ended,
        // so switching after the end leaves the new player paused at its default position.
        if (currentPlayer != null) {
            if (currentPlayer.playbackState != Player.STATE_ENDED) {
                 position = currentPlayer.currentPosition
                 wasPlaying = currentPlayer.playWhenReady
            }
            currentPlayer.removeListener(playerListener)
            currentPlayer.stop()
            currentPlayer.clearMediaItems()
        }

        // Update player reference
        this.player = player
        player.addListener(playerListener)
        player.playWhenReady = wasPlaying
        position?.let(player::seekTo)
        player.prepare()
    }

    var released = false
    private var initialized = false

    /** Job for periodic auto-save */
    private var autoSaveJob: Job? = null

    /**
     * Checks if currently playing.
     * @return true if playing
     */
    fun isPlaying(): Boolean = player?.isPlaying ?: false

    /**
     * Plays the video with [videoId] on the current player, first making the local player and
     * switching to it.
     */
    fun playVideo(videoId: String) {
        if (!initialized) {
            val local = ExoPlayer.Builder(dataSourceFactory.appContext).build()
            mediaPlayer = local
            switchPlayer(local)
            initialized = true
        }
        player?.setMediaItem(MediaItem.Builder().setMediaId(videoId).build())
        player?.prepare()
        player?.play()
    }

    /** Restarts the local player after a host pause. */
    fun resume() {
        mediaPlayer?.play()
    }

    /** Stops tracking the playing position: the periodic auto-save ends. */
    fun stopTracking() = stopAutoSave()

    /**
     * Rewinds to beginning and plays.
     */
    fun replay() {
        // A null player counts as position 0 and duration 0. For example, position 30000 of 30000
        // seeks to 0 before playing, while position 10000 of 30000 resumes from 10000. An unknown
        // duration is the negative C.TIME_UNSET, so it also seeks to 0.
        if ((player?.currentPosition ?: 0L) >= (player?.duration ?: 0L)) {
            player?.seekTo(0)
        }
        player?.play()
    }

    override fun stopAutoSave() {
        // Nulling the job leaves no stale reference behind, and calling this with no job running
        // only logs.
        autoSaveJob?.cancel()
        autoSaveJob = null
        Log.d("DefaultBunnyPlayer", "Auto-save position stopped")
    }
}
