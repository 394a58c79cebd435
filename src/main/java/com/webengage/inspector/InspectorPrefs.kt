/*
 * Keeps inspector state in the private "we_inspector_prefs" SharedPreferences file: an enabled
 * flag, a data map stored as a JSON string, and long values under keys chosen by the caller. Every
 * write goes through apply(), so it is committed to disk in the background while later reads in
 * the same process see the new value at once.
 */
package com.webengage.inspector

import android.content.Context
import org.json.JSONObject

internal object InspectorPrefs {
    private const val PREF_NAME = "we_inspector_prefs"
    private const val KEY_ENABLED = "WE_INSPECTOR_ENABLED"
    private const val KEY_DATA = "WE_INSPECTOR_DATA"

    fun saveData(context: Context, data: Map<String, Any>?) {
        // A null map removes the stored data rather than writing an empty JSON object.
        if (data == null) {
            context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
                .edit()
                .apply {
                    remove(KEY_DATA)
                    apply()
                }
            return
        }
        val jsonObject = JSONObject()
        for ((key, value) in data) {
            jsonObject.put(key, value)
        }
        // Each call replaces the whole stored string, so keys left out of data are lost.
        val jsonString: String? = jsonObject.toString()
        context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
            .edit()
            .apply {
                if (jsonString == null) remove(KEY_DATA) else putString(KEY_DATA, jsonString)
                apply()
            }
    }

    fun setEnabled(context: Context, enabled: Boolean) {
        context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
            .edit()
            .putBoolean(KEY_ENABLED, enabled)
            .apply()
    }

    fun getLong(context: Context, key: String): Long {
        val preferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
        // A missing key reads as 0L, which cannot be told apart from a stored zero.
        return preferences.getLong(key, 0L)
    }

    fun putLong(context: Context, key: String, value: Long) {
        val preferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
        preferences.edit().putLong(key, value).apply()
    }
}
