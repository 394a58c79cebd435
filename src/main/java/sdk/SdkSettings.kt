package sdk

/** The app's SDK switches. */
object SdkSettings {
    /** Whether the SDK may log and upload on its own. */
    @Volatile
    var autoLogEnabled = true

    /** Data-processing options; "LDU" (limited data use) restricts uploads. */
    @Volatile
    var dataProcessingOptions: Set<String> = emptySet()

    fun isEnabled(): Boolean = autoLogEnabled
}
