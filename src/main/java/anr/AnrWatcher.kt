/*
 * Polls the ActivityManager for this process being in the "not responding" error state and stores
 * an ANR report with the main thread's stack. GroupedCallbacks schedules checkTask on the single
 * daemon executor; lastReported keeps the last state's long message.
 */
package anr

import android.app.ActivityManager
import android.content.Context
import android.os.Looper
import android.os.Process
import crashshield.CrashGuard
import instrument.ReportData
import instrument.ReportFiles
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import sdk.SdkConfig

object AnrWatcher {
    @JvmField
    val executor: ScheduledExecutorService = Executors.newSingleThreadScheduledExecutor { r ->
        Thread(r, "anr-watcher").apply { isDaemon = true }
    }

    @Volatile
    private var lastReported: String? = null

    /** Stores one ANR report per distinct "not responding" state of this process. */
    @JvmField
    val checkTask = Runnable {
        try {
            val manager = SdkConfig.context?.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager?
            val state = manager?.processesInErrorState?.firstOrNull {
                it.pid == Process.myPid() && it.condition == ActivityManager.ProcessErrorStateInfo.NOT_RESPONDING
            }
            // A state equal to the last one seen is skipped, so a lasting ANR gives one report.
            if (state != null && state.longMsg != lastReported) {
                val stack = Looper.getMainLooper().thread.stackTrace.joinToString("\n") { "\tat $it" }
                ReportData.save(ReportFiles.ANR_PREFIX, "anr", state.shortMsg, stack)
            }
            // Becomes null once the ANR clears, so a later ANR with the same message is reported
            // again.
            lastReported = state?.longMsg
        } catch (e: Exception) {
            // Failures go to CrashGuard instead of escaping the task.
            CrashGuard.handle(AnrWatcher::class.java, e)
        }
    }
}
