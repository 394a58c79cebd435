/*
 * Builds one player platform view per Flutter view id and hands each one the shared messenger and
 * its decoded creation arguments.
 */
package bunny.platform

import android.content.Context

import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.StandardMessageCodec
import io.flutter.plugin.platform.PlatformView
import io.flutter.plugin.platform.PlatformViewFactory

/**
 * Creates a BunnyPlatformView per view id; each view wires its own
 * MethodChannel (bunny_player_{viewId}) for play/pause.
 */
class BunnyPlatformViewFactory(
  val messenger: BinaryMessenger,
) : PlatformViewFactory(StandardMessageCodec.INSTANCE) {

  override fun create(context: Context, viewId: Int, args: Any?): PlatformView {
    @Suppress("UNCHECKED_CAST")
    val creation = args as? Map<String, Any>
    return BunnyPlatformView(context, messenger, viewId, creation)
  }
}
