/*
 * Implemented by the SDK that hosts the inspector: performs one HTTP request for it and answers a
 * map with "status" (Int, -1 when no response), "data" (the body, an InputStream or ByteArray) and
 * "error" (a message or null).
 */
package com.webengage.inspector

import android.content.Context

interface WEInspectorListener {
    fun doNetworkCall(
        context: Context,
        url: String,
        method: String,
        headers: Map<String, String>,
        body: String?
    ): Map<String, Any?>?
}
