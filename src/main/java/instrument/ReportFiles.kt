package instrument

import java.io.File
import org.json.JSONArray
import org.json.JSONObject
import reports.ReportParser
import sdk.ApiRequest
import sdk.BatchTask
import sdk.IndexedCallback
import sdk.RequestBatch
import sdk.SdkConfig

/** The report files in the app's cache folder, and their upload to the instruments path. */
object ReportFiles {
    const val SHIELD_PREFIX = "shield_log_"
    const val CRASH_PREFIX = "crash_log_"
    const val ANR_PREFIX = "anr_log_"

    fun reportDir(): File? {
        val context = SdkConfig.context ?: return null
        val dir = File(context.cacheDir, "instrument")
        return if (dir.exists() || dir.mkdirs()) dir else null
    }

    fun readJson(name: String): JSONObject? {
        val file = File(reportDir() ?: return null, name)
        return try {
            JSONObject(file.readText())
        } catch (e: Exception) {
            null
        }
    }

    fun write(name: String, content: String) {
        reportDir()?.let { File(it, name).writeText(content) }
    }

    fun delete(name: String) {
        reportDir()?.let { File(it, name).delete() }
    }

    /** Posts the reports under key to the app's instruments path on the SDK executor. */
    fun sendReports(key: String, reports: JSONArray, callback: ApiRequest.Callback) {
        val params = JSONObject().put(key, reports.toString())
        val request = ApiRequest(null, "${SdkConfig.applicationId()}/instruments", params, callback)
        BatchTask(RequestBatch(listOf(request))).executeOnExecutor(SdkConfig.executor())
    }

    /** Sends the valid stored reports whose names start with prefix; the server's success deletes them. */
    fun sendStored(prefix: String, key: String) {
        val files = reportDir()?.listFiles { _, name -> name.startsWith(prefix) } ?: return
        val reports = files.map(ReportParser::parse).filter { it.isValid() }
        if (reports.isNotEmpty()) {
            sendReports(key, JSONArray(reports.map { it.toString() }), IndexedCallback(reports, 4))
        }
    }
}
