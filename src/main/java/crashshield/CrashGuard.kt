package crashshield

import instrument.ReportData
import instrument.ReportFiles
import instrument.ShieldState
import java.util.concurrent.ConcurrentHashMap
import sdk.SdkSettings

/**
 * Shields the app from failures inside SDK classes: once enabled, a class whose code threw is
 * blocked, so guarded code skips it from then on, and the failure is stored as a crash-shield report.
 */
object CrashGuard {
    @Volatile
    @JvmStatic
    var enabled = false

    private val blocked = ConcurrentHashMap.newKeySet<Any>()

    @JvmStatic
    fun isBlocked(owner: Any): Boolean = owner in blocked

    @JvmStatic
    fun handle(owner: Any, e: Throwable) {
        if (!enabled) return
        blocked.add(owner)
        if (ShieldState.enabled && SdkSettings.isEnabled()) {
            ReportData.save(ReportFiles.SHIELD_PREFIX, "crash_shield", e.toString(), e.stackTraceToString())
        }
    }
}
