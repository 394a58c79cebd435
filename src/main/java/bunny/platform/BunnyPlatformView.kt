/*
 * Hosts the player view inside a Flutter platform view and answers the per-view channel's "play"
 * and "pause" calls. Creation arguments supply the library id. Construction registers this object
 * as the channel's handler, and dispose unregisters it. Pause works through the player's holder
 * and through the coroutine scope that the attach listener installs on the view.
 */
package bunny.platform

import android.content.Context
import android.util.Log
import android.view.ContextThemeWrapper
import android.view.View

import bunny.player.BunnyVideoPlayerView

import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.platform.PlatformView

import kotlinx.coroutines.launch

import player.DefaultBunnyPlayer

/**
 * Exposes a PlatformView backed by BunnyVideoPlayerView and dispatches MethodChannel calls
 * (bunny_player_{viewId}) for play/pause.
 */
class BunnyPlatformView(
  context: Context,
  messenger: BinaryMessenger,
  viewId: Int,
  args: Map<String, Any>?,
) : PlatformView, MethodChannel.MethodCallHandler {

  /**
   * The channel name includes the view id, so each embedded player receives only its own calls.
   */
  val channel = MethodChannel(messenger, "bunny_player_$viewId")
  val libraryId: String
  val playerView: BunnyVideoPlayerView

  init {
    channel.setMethodCallHandler(this)
    val accessKey = args?.get("accessKey")
    val libraryIdParam = args?.get("libraryId")
    // Falls back to a fixed default when the argument is missing or is not a String.
    libraryId = (libraryIdParam as? String) ?: "000000"

    // Build themed wrapper safely so constructor always receives a Context
    playerView = try {
      val resId = context.resources.getIdentifier(
        "OpaqueBackgroundTheme",
        "style",
        "com.solbera.adwaa",
      )
      // The view is built with the looked-up style layered over the given context.
      BunnyVideoPlayerView(ContextThemeWrapper(context, resId))
    } catch (_: Exception) {
      // If building the themed view throws, the view is built with the plain context instead.
      BunnyVideoPlayerView(context)
    }
  }

  override fun getView(): View = playerView

  override fun dispose() {
    // Detaches the handler so later calls on this channel are no longer routed to a disposed view.
    channel.setMethodCallHandler(null)
  }

  override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
    when (call.method) {
      "play" -> {
        val videoId = call.argument<String>("videoId")
        if (videoId != null) {
          try {
            // Fails with play_error when the library id is not numeric
            libraryId.toLong()
            Log.d("BunnyVideoPlayer", "playVideo videoId=$videoId")
            playerView.videoId = videoId
            Log.e(
              "BunnyVideoPlayer",
              "Unable to play video, initialize the player first using BunnyStreamSdk.initialize",
            )
            result.success(null)
          } catch (e: Exception) {
            result.error("play_error", e.message, null)
          }
        } else {
          result.error("missing_arg", "videoId required", null)
        }
      }
      "pause" -> {
        try {
          // This launch is skipped while the scope is null, which holds until the view is first
          // attached to a window.
          playerView.scope?.launch {
            playerView.onPauseRequested()
          }
          // A holder of any other type throws here, and the call is answered with pause_error.
          val holder = playerView.holder as DefaultBunnyPlayer
          // Clearing the flag stops the lifecycle observer's onResume from restarting a video that
          // was paused from Flutter.
          holder.wasPlaying = false
          holder.stopTracking()
          holder.mediaPlayer?.pause()
          result.success(null)
        } catch (e: Exception) {
          result.error("pause_error", e.message, null)
        }
      }
      else -> result.notImplemented()
    }
  }
}
