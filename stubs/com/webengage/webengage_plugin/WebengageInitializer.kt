/*
 * Stand-in for com.webengage.webengage_plugin.WebengageInitializer (WebEngage Flutter plugin):
 * keeps the application and configuration it is started with and logs them; sends nothing.
 */
package com.webengage.webengage_plugin

import android.app.Application
import android.util.Log
import com.webengage.sdk.android.WebEngageConfig

object WebengageInitializer {
    var application: Application? = null
        private set
    var config: WebEngageConfig? = null
        private set

    @JvmStatic
    fun initialize(application: Application, config: WebEngageConfig) {
        this.application = application
        this.config = config
        Log.i("WebEngage", "initialized ${application.packageName} with $config")
    }
}
