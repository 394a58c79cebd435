package shared

/** Told whether a feature is on. */
fun interface FeatureCallback {
    fun onEnabledChanged(enabled: Boolean)
}
