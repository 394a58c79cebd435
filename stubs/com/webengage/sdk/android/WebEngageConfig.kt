/* Stand-in for com.webengage.sdk.android.WebEngageConfig (WebEngage analytics SDK): the settings a Builder collects. */
package com.webengage.sdk.android

class WebEngageConfig private constructor(builder: Builder) {
    val webEngageKey = builder.webEngageKey
    val debugMode = builder.debugMode
    val locationTrackingStrategy = builder.locationTrackingStrategy
    val autoGAIDTracking = builder.autoGAIDTracking

    override fun toString() = "WebEngageConfig(key=$webEngageKey, debug=$debugMode, " +
        "location=$locationTrackingStrategy, autoGAID=$autoGAIDTracking)"

    class Builder {
        internal var webEngageKey: String? = null
        internal var debugMode = false
        internal var locationTrackingStrategy: LocationTrackingStrategy? = null
        internal var autoGAIDTracking = true

        fun setWebEngageKey(key: String) = apply { webEngageKey = key }
        fun setDebugMode(debug: Boolean) = apply { debugMode = debug }
        fun setLocationTrackingStrategy(strategy: LocationTrackingStrategy) = apply { locationTrackingStrategy = strategy }
        fun setAutoGAIDTracking(enabled: Boolean) = apply { autoGAIDTracking = enabled }
        fun build() = WebEngageConfig(this)
    }
}
