/*
 * Stand-in for io.flutter.embedding.engine.FlutterEngine (Flutter engine host): runs no Dart; holds
 * the in-process messenger (through its DartExecutor) and the platform-view registry.
 */
package io.flutter.embedding.engine

import android.content.Context
import io.flutter.embedding.engine.dart.DartExecutor
import io.flutter.plugin.platform.PlatformViewsController

class FlutterEngine(val context: Context) {
    val dartExecutor = DartExecutor()
    val platformViewsController = PlatformViewsController()
}
