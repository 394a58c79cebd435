package diagnostics

import instrument.ReportFiles

object SdkDiagnostics {
    /** Sends the stored crash reports; the server's success deletes them. */
    fun check() {
        ReportFiles.sendStored(ReportFiles.CRASH_PREFIX, "crash_reports")
    }
}
