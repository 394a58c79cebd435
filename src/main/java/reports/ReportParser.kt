package reports

import instrument.ReportData
import java.io.File
import org.json.JSONObject

object ReportParser {
    /** Reads a report file; an unreadable one gives a report that is not valid. */
    fun parse(file: File): ReportData {
        val json = try {
            JSONObject(file.readText())
        } catch (e: Exception) {
            JSONObject()
        }
        return ReportData(
            file.name,
            json.optString("type", null),
            json.optString("reason", null),
            json.optString("callstack", null),
            if (json.has("timestamp")) json.optLong("timestamp") else null,
        )
    }
}
