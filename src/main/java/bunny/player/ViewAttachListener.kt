/*
 * Reacts to window attach and detach for two kinds of target, chosen by type. For the player view
 * (type 0), attaching builds a fresh coroutine scope and registers the lifecycle observer.
 * Detaching cancels that scope's job and unregisters the observer. Any other type is cast to
 * CustomViewTarget, and its request is resumed on attach or paused on detach.
 */
package bunny.player

import android.util.Log
import android.view.View

import androidx.lifecycle.ViewTreeLifecycleOwner

import com.bumptech.glide.request.target.CustomViewTarget

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

import kotlinx.coroutines.Job

/**
 * Attach listener shared by the player view (type 0) and a Glide view target (any other type).
 */
class ViewAttachListener(
  val target: Any,
  val type: Int,
) : View.OnAttachStateChangeListener {

  override fun onViewAttachedToWindow(v: View) {
    when (type) {
      0 -> {
        Log.d("BunnyVideoPlayer", "onViewAttachedToWindow")
        val playerView = target as BunnyVideoPlayerView
        val attachedJob = Job()
        // A new job on every attach gives a view that was detached and then reattached a live
        // scope again.
        playerView.job = attachedJob
        playerView.scope = CoroutineScope(Dispatchers.Main + attachedJob)

        val lifecycle = ViewTreeLifecycleOwner.get(playerView)?.lifecycle
        // No observer is added when the view tree has no lifecycle owner.
        lifecycle?.addObserver(playerView.lifecycleObserver)
      }
      else -> {
        (target as CustomViewTarget).resumeMyRequest()
      }
    }
  }

  override fun onViewDetachedFromWindow(v: View) {
    when (type) {
      0 -> {
        Log.d("BunnyVideoPlayer", "onViewDetachedFromWindow")
        val playerView = target as BunnyVideoPlayerView
        // Progress is refreshed once more before updates stop.
        playerView.updateProgress()
        playerView.stopProgressUpdates()
        // Cancelling the job cancels every coroutine launched on the view's scope, including those
        // started by the lifecycle observer.
        playerView.job?.cancel()

        val lifecycle = ViewTreeLifecycleOwner.get(playerView)?.lifecycle
        // Pairs with the addObserver call made on attach.
        lifecycle?.removeObserver(playerView.lifecycleObserver)
      }
      else -> {
        (target as CustomViewTarget).pauseMyRequest()
      }
    }
  }
}
