package crashreport

import instrument.ReportData
import instrument.ReportFiles

/** Stores an uncaught exception as a crash report, then hands it to the handler that was the default before. */
class UncaughtCrashHandler(private val previous: Thread.UncaughtExceptionHandler?) : Thread.UncaughtExceptionHandler {
    override fun uncaughtException(thread: Thread, e: Throwable) {
        try {
            ReportData.save(ReportFiles.CRASH_PREFIX, "crash", e.toString(), e.stackTraceToString())
        } catch (_: Exception) {
        }
        previous?.uncaughtException(thread, e)
    }

    companion object {
        @JvmField
        val lock = Any()

        @Volatile
        @JvmField
        var instance: UncaughtCrashHandler? = null
    }
}
