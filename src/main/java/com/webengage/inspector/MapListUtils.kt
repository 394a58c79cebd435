/*
 * Stores sourceMap under key in targetMap and then appends item to targetList; the two writes are
 * independent of each other.
 */
package com.webengage.inspector

internal object MapListUtils {

    fun addEntry(
        targetMap: LinkedHashMap<String, Any?>,
        key: String,
        sourceMap: Map<String, Any>,
        targetList: ArrayList<LinkedHashMap<String, Any?>>,
        item: LinkedHashMap<String, Any?>
    ) {
        targetMap[key] = sourceMap
        targetList.add(item)
    }
}
