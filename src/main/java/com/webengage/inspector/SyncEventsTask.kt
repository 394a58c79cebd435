/*
 * Posts the sync body to debug/m2.jpg under baseUrl with a bearer token, using the
 * InspectorManager listener. It returns the status and the body decoded as UTF-8. No listener, no
 * result, or any exception all collapse to status -1 with null data.
 */
package com.webengage.inspector

import android.content.Context

class SyncEventsTask(
    private val baseUrl: String,
    private val context: Context,
    private val token: String,
    private val body: String?
) {
    suspend fun run(): WEINetwork.SyncResult {
        return try {
            // Normalizes the trailing slash, so "host/api" and "host/api/" both give
            // "host/api/debug/m2.jpg".
            val baseWithSlash = if (baseUrl.endsWith("/")) baseUrl else "$baseUrl/"
            val urlString = "${baseWithSlash}debug/m2.jpg"
            "Sync URL: $urlString"

            val listener = InspectorManager.getInstance().listener ?: return WEINetwork.SyncResult(-1, null)

            val resultMap = listener.doNetworkCall(
                context,
                urlString,
                "POST",
                mapOf(
                    "Authorization" to "Bearer $token",
                    "Content-Type" to "application/transit+json"
                ),
                body
            ) ?: return WEINetwork.SyncResult(-1, null)

            val statusCode = resultMap["status"] as? Int ?: -1
            val responseData = resultMap["data"]

            // Only InputStream data is decoded and closed. A ByteArray, which WEINetwork does
            // accept, yields a null string here.
            val responseString = when (responseData) {
                is java.io.InputStream -> responseData.use { it.readBytes().toString(Charsets.UTF_8) }
                else -> null
            }

            WEINetwork.SyncResult(statusCode, responseString)

        } catch (e: Exception) {
            "Sync failed: ${e.message}"
            // Exceptions never propagate, so callers must check for -1.
            WEINetwork.SyncResult(-1, null)
        }
    }
}
