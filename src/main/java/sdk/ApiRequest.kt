/*
 * Sends one JSON POST per execute call and turns every outcome into a Response: the status and
 * parsed body, or code 0 with the exception. The callback, if set, gets that same Response on the
 * calling thread before execute returns it.
 */
package sdk

import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import org.json.JSONObject

/** A JSON POST to a path under SdkConfig.baseUrl; the callback gets the response. */
class ApiRequest(
    private val accessToken: String?,
    val path: String,
    val params: JSONObject,
    private val callback: Callback?,
) {
    fun interface Callback {
        fun onCompleted(response: Response)
    }

    class Response(val code: Int, val json: JSONObject?, val error: Exception?) {
        /** The server took the request: a 2xx reply whose JSON says success. */
        val succeeded: Boolean
            get() = error == null && code in 200..299 && json?.optBoolean("success") == true
    }

    fun execute(): Response {
        val response = try {
            val base = SdkConfig.baseUrl ?: throw IOException("No upload URL set")
            val connection = URL(base.trimEnd('/') + "/" + path).openConnection() as HttpURLConnection
            try {
                connection.requestMethod = "POST"
                connection.doOutput = true
                connection.setRequestProperty("Content-Type", "application/json")
                accessToken?.let { connection.setRequestProperty("Authorization", "OAuth $it") }
                connection.outputStream.use { it.write(params.toString().toByteArray()) }
                val code = connection.responseCode
                // Statuses of 400 and above are read from the error stream; a null stream leaves
                // body null.
                val body = (if (code < 400) connection.inputStream else connection.errorStream)
                    ?.bufferedReader()?.use { it.readText() }
                // A body that is not JSON gives json null, so succeeded is false.
                Response(code, body?.let { runCatching { JSONObject(it) }.getOrNull() }, null)
            } finally {
                connection.disconnect()
            }
        } catch (e: Exception) {
            // Any failure, including a missing base URL, lands here; code 0 keeps succeeded false.
            Response(0, null, e)
        }
        callback?.onCompleted(response)
        return response
    }
}
