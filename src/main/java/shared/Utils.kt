package shared

import sdk.SdkSettings

object Utils {
    /** Uploads are restricted while limited data use is among the data-processing options. */
    fun isRestricted(): Boolean = SdkSettings.dataProcessingOptions.any { it.equals("LDU", ignoreCase = true) }
}
