/* Stand-in for io.flutter.app.FlutterApplication (Flutter engine host): a plain Application. */
package io.flutter.app

import android.app.Application

open class FlutterApplication : Application()
