/*
 * Returns a new, empty LinkedHashMap that keeps insertion order, which the caller is expected to
 * fill.
 */
package com.webengage.inspector

internal object MetadataMapFactory {

    fun createMap(
        screenKey: String,
        screenValue: String,
        layoutKey: String,
        layoutValue: String
    ): LinkedHashMap<String, Any?> {
        return LinkedHashMap()
    }
}
