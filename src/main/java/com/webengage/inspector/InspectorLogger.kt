/*
 * Debug logging of the inspector under the tag WEInspector.
 */
package com.webengage.inspector

import android.util.Log

internal object InspectorLogger {
    fun d(message: String) {
        Log.d("WEInspector", message)
    }
}
