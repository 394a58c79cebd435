/*
 * Builds GET requests for the debug-session endpoints and runs them through the listener held by
 * InspectorManager. It turns the listener's status, error and data map into a Result whose
 * failures are InspectorError.Message values. Pairing and validation run in sequence, and
 * validation is skipped when pairing fails. Any non-200 reply also calls clearAll as a side
 * effect.
 */
package com.webengage.inspector

import android.content.Context
import android.net.Uri
import java.io.InputStream
import java.net.HttpURLConnection
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

class WEINetwork {

    /**
     * Sealed error type whose only case returns the given text as its message.
     */
    sealed class InspectorError : Throwable() {
        data class Message(private val msg: String) : InspectorError() {
            override val message: String get() = msg
        }
    }

    data class SyncResult(val statusCode: Int, val responseData: String?)

    /**
     * Priority order: a non-empty String error, then a non-empty "error" entry of a Map error,
     * then an "error" field in a JSON body, then a fixed default. For example, a null error with
     * body {"error":"expired"} gives "expired".
     */
    private fun parseError(error: Any?, data: ByteArray?): String {
        if (error is String && error.isNotEmpty()) return error
        if (error is Map<*, *>) {
            val errMsg = error["error"] as? String
            if (!errMsg.isNullOrEmpty()) return errMsg
        }
        if (data != null) {
            try {
                val json = org.json.JSONObject(String(data))
                val errMsg = json.optString("error", "")
                if (errMsg.isNotEmpty()) return errMsg
            } catch (_: Exception) {}
        }
        return "License code or platform identifier mismatch"
    }

    private fun fetchDebugResource(
        path: String,
        config: Map<String, Any?>,
        session: Map<String, String?>,
        context: Context,
        parseJson: Boolean
    ): Result<Map<String, Any>> {
        try {
            // The path is joined by plain concatenation, so base_url must end with a slash to form
            // ".../debug/validate.js".
            val baseUrl = config["base_url"]?.toString() ?: return Result.failure(InspectorError.Message("Base URL missing"))

            val urlBuilder = Uri.parse(baseUrl + path).buildUpon()
            urlBuilder.appendQueryParameter("session_id", session["session_id"])
            urlBuilder.appendQueryParameter("token_to_validate", session["token"])
            urlBuilder.appendQueryParameter("platform", "android")
            urlBuilder.appendQueryParameter("device_id", config["device_id"]?.toString())
            urlBuilder.appendQueryParameter("sdk_version", "1.0.1")
            urlBuilder.appendQueryParameter("license_code", config["license_code"]?.toString())
            // The region is env lowercased, so "US" is sent as "us".
            urlBuilder.appendQueryParameter("region", config["env"]?.toString()?.lowercase())
            // An explicit package_name wins; otherwise the app's own package name is used.
            urlBuilder.appendQueryParameter("packageName", config["package_name"]?.toString() ?: context.packageName)

            val finalUrl = urlBuilder.build().toString()

            // With no listener registered, the call fails without touching the network.
            val listener = InspectorManager.getInstance().listener ?: return Result.failure(InspectorError.Message("Request failed"))

            val execResultMap = listener.doNetworkCall(
                context,
                finalUrl,
                "GET",
                mapOf("Content-Type" to "application/json", "Accept-Encoding" to "gzip"),
                null
            ) ?: return Result.failure(InspectorError.Message("Request failed"))

            // A missing or non-Int status becomes -1, which is then treated as "no response".
            val status = execResultMap["status"] as? Int ?: -1
            val error = execResultMap["error"]
            val data = execResultMap["data"]

            // An InputStream is fully read and closed by use. Other payload types are dropped.
            val dataBytes = when (data) {
                is InputStream -> data.use { it.readBytes() }
                is ByteArray -> data
                else -> null
            }
            "$path Status: $status, Error: $error, Data size: ${dataBytes?.size}"

            // A -1 status fails without clearing state, unlike the non-200 path below.
            if (status == -1) {
                val errorMsg = if (error is String) error else "Network request failed"
                return Result.failure(InspectorError.Message(errorMsg))
            }

            // Any other code, such as 401, calls clearAll before returning, so callers receive a
            // failure after inspector state has already been reset.
            if (status != HttpURLConnection.HTTP_OK) {
                val errorMsg = parseError(error, dataBytes)
                "$path returned non-200 status ($status), stopping inspector: $errorMsg"
                InspectorManager.getInstance().clearAll(context)
                return Result.failure(InspectorError.Message(errorMsg))
            }

            // Pairing only needs the status check, so its body is never parsed.
            if (!parseJson) return Result.success(emptyMap())

            if (dataBytes != null) {
                // Only top-level keys are copied, so nested values stay JSONObject or JSONArray. A
                // JSON null becomes JSONObject.NULL.
                val json = org.json.JSONObject(String(dataBytes))
                val map = mutableMapOf<String, Any>()
                val keys = json.keys()
                while (keys.hasNext()) {
                    val key = keys.next()
                    map[key] = json.get(key)
                }
                return Result.success(map)
            } else {
                return Result.failure(InspectorError.Message("No data received"))
            }
        } catch (e: Exception) {
            // Malformed JSON and listener exceptions end up here as a "Request failed" message.
            return Result.failure(InspectorError.Message("Request failed: ${e.message}"))
        }
    }

    suspend fun pairAndValidateDebugSession(
        config: Map<String, Any?>,
        session: Map<String, String?>,
        context: Context
    ): Result<Map<String, Any>> = withContext(Dispatchers.IO) {
        val pairResult = fetchDebugResource("debug/pairing.js", config, session, context, false)
        // The pairing failure is returned unchanged, and it has already triggered clearAll if the
        // status was not 200.
        if (pairResult.isFailure) return@withContext pairResult

        return@withContext fetchDebugResource("debug/validate.js", config, session, context, true)
    }

    suspend fun syncEvents(baseUrl: String, context: Context, token: String, body: String?): SyncResult =
        SyncEventsTask(baseUrl, context, token, body).run()

    suspend fun validateDebugSession(
        config: Map<String, Any?>,
        session: Map<String, String?>,
        context: Context
    ): Result<Map<String, Any>> = withContext(Dispatchers.IO) {
        return@withContext fetchDebugResource("debug/validate.js", config, session, context, true)
    }
}
