package anr

import instrument.ReportFiles
import java.util.concurrent.atomic.AtomicBoolean

object AnrMonitor {
    /** Set by the first start of ANR monitoring. */
    @JvmField
    val started = AtomicBoolean(false)

    /** Sends the stored ANR reports; the server's success deletes them. */
    fun sendPendingReports() {
        ReportFiles.sendStored(ReportFiles.ANR_PREFIX, "anr_reports")
    }
}
