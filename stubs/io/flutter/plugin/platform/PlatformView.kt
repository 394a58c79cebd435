/* Stand-in for io.flutter.plugin.platform.PlatformView (Flutter engine host): a native view embedded by the host. */
package io.flutter.plugin.platform

import android.view.View

interface PlatformView {
    fun getView(): View?
    fun dispose()
}
