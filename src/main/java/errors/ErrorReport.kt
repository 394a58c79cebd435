package errors

import instrument.ReportFiles
import org.json.JSONObject

/** A stored error report; the newest sorts first, reports without a timestamp last. */
class ErrorReport : Comparable<ErrorReport> {
    var filename: String? = null
    var timestamp: Long? = null
    var message: String? = null

    override fun compareTo(other: ErrorReport): Int {
        val mine = timestamp ?: return 1
        val theirs = other.timestamp ?: return -1
        return theirs.compareTo(mine)
    }

    fun clear() {
        filename?.let(ReportFiles::delete)
    }

    override fun toString(): String =
        JSONObject().put("timestamp", timestamp).put("error_message", message).toString()
}
