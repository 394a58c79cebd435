/* Stand-in for io.flutter.embedding.engine.dart.DartExecutor (Flutter engine host): owns the engine's messenger. */
package io.flutter.embedding.engine.dart

import io.flutter.plugin.common.BinaryMessenger

class DartExecutor {
    val binaryMessenger = BinaryMessenger()
}
