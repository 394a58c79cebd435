/*
 * Returns a new DebugLog with INFO level, an empty message and no tags.
 */
package com.webengage.inspector

internal object DebugLogFactory {

    fun create(name: String, tagName: String): DebugLog {
        return DebugLog()
    }
}
