/* Stand-in for io.flutter.plugin.platform.PlatformViewsController (Flutter engine host): holds the view registry. */
package io.flutter.plugin.platform

class PlatformViewsController {
    val registry = PlatformViewRegistry()
}
