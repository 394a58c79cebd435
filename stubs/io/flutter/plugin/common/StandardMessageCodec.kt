/*
 * Stand-in for io.flutter.plugin.common.StandardMessageCodec (Flutter engine host): messages stay
 * in-process as objects, so it only names the codec a factory declares.
 */
package io.flutter.plugin.common

class StandardMessageCodec private constructor() {
    companion object {
        @JvmField
        val INSTANCE = StandardMessageCodec()
    }
}
