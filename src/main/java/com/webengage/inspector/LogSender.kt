/*
 * Replaces the DebugLog's tag list with the given metadata, then hands its debug_data map to
 * wrapEvent under messageId.
 */
package com.webengage.inspector

internal object LogSender {

    fun send(
        debugLog: DebugLog,
        metadata: ArrayList<Map<String, Any>>,
        eventFactory: InspectorEventFactory,
        messageId: String
    ): Map<String, Any?> {
        debugLog.setMetadata(metadata)
        return eventFactory.wrapEvent(
            eventName = messageId,
            debugData = debugLog.toDebugData()
        )
    }
}
