/*
 * Starts the WebEngage SDK when the Flutter application process is created, building its
 * configuration once and passing it to the plugin initializer before any activity runs.
 */
package com.solbera.adwaa

import android.content.pm.ApplicationInfo

import com.webengage.sdk.android.LocationTrackingStrategy
import com.webengage.sdk.android.WebEngageConfig
import com.webengage.webengage_plugin.WebengageInitializer

import io.flutter.app.FlutterApplication

class AlAdawaaApplication : FlutterApplication() {
    override fun onCreate() {
        super.onCreate()
        // Nonzero only when the FLAG_DEBUGGABLE bit is set in the flags mask, so SDK debug mode
        // follows whether the build is debuggable.
        val isDebug = (applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0

        val config = WebEngageConfig.Builder()
            .setWebEngageKey("YOUR_WEBENGAGE_LICENSE_CODE")
            .setDebugMode(isDebug)
            .setLocationTrackingStrategy(LocationTrackingStrategy.ACCURACY_BEST)
            .setAutoGAIDTracking(false)
            .build()

        WebengageInitializer.initialize(this, config)

    }
}
