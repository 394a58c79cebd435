/*
 * Holds one stored inspector event row: its id, JSON text and timestamp.
 */
package com.webengage.inspector

internal data class InspectorEvent(val id: Long, val eventJson: String, val timestamp: Long)
