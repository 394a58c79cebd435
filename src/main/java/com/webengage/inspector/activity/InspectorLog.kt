/*
 * Error logging of the pairing screen under the tag WEInspector.
 */
package com.webengage.inspector.activity

import android.util.Log

internal object InspectorLog {
    fun error(message: String) {
        Log.e("WEInspector", message)
    }
}
