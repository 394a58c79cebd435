/* Stand-in for io.flutter.plugin.platform.PlatformViewRegistry (Flutter engine host): keeps factories by view type. */
package io.flutter.plugin.platform

class PlatformViewRegistry {
    private val factories = HashMap<String, PlatformViewFactory>()

    /** False when the view type already has a factory. */
    fun registerViewFactory(viewType: String, factory: PlatformViewFactory): Boolean =
        factories.putIfAbsent(viewType, factory) == null

    fun getFactory(viewType: String): PlatformViewFactory? = factories[viewType]
}
