package instrument

import android.os.Build
import org.json.JSONObject

/** A stored instrument report (crash, crash shield or ANR) as read back from its file. */
class ReportData(
    val filename: String,
    val type: String?,
    val reason: String?,
    val callstack: String?,
    val timestamp: Long?,
) {
    fun isValid(): Boolean = type != null && callstack != null && timestamp != null

    fun clear() = ReportFiles.delete(filename)

    override fun toString(): String = JSONObject()
        .put("type", type)
        .put("reason", reason)
        .put("callstack", callstack)
        .put("timestamp", timestamp)
        .put("device_os_version", Build.VERSION.RELEASE)
        .put("device_model", Build.MODEL)
        .toString()

    companion object {
        /** Writes a report as prefix + time + ".json" in the report folder. */
        fun save(prefix: String, type: String, reason: String?, callstack: String) {
            val now = System.currentTimeMillis()
            val json = JSONObject().put("type", type).put("reason", reason).put("callstack", callstack).put("timestamp", now)
            ReportFiles.write("$prefix$now.json", json.toString())
        }
    }
}
