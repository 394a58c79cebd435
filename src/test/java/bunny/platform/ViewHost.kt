package bunny.platform

import android.os.Looper
import android.view.ViewGroup
import bunny.player.BunnyVideoPlayerView
import com.solbera.adwaa.MainActivity
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.platform.PlatformView
import java.time.Duration
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import player.DefaultBunnyPlayer

/** Test host: the app's activity, video views made by its registered factory, calls on their channels. */
class ViewHost {
  val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
  val activity: MainActivity = controller.get()
  private val engine = activity.flutterEngine!!

  /** Makes the platform view for [id] through the registered factory and attaches it to the window. */
  fun platformView(id: Int, args: Map<String, Any>? = mapOf("libraryId" to "12345")): PlatformView {
    val platformView = engine.platformViewsController.registry.getFactory("bunny_video_player")!!.create(activity, id, args)
    activity.addContentView(platformView.getView(), ViewGroup.LayoutParams(-1, -1))
    idle()
    return platformView
  }

  fun view(id: Int) = platformView(id).getView() as BunnyVideoPlayerView

  /** Sends [method] on bunny_player_[id] and returns the reply as text. */
  fun call(id: Int, method: String, args: Any? = null): String {
    var reply = "none"
    engine.dartExecutor.binaryMessenger.send("bunny_player_$id", MethodCall(method, args), object : MethodChannel.Result {
      override fun success(result: Any?) { reply = "success $result" }
      override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) { reply = "error $errorCode" }
      override fun notImplemented() { reply = "notImplemented" }
    })
    idle()
    return reply
  }

  fun idle(ms: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
}

val BunnyVideoPlayerView.bunny get() = holder as DefaultBunnyPlayer
