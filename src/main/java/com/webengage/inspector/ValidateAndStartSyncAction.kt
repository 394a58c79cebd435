/*
 * Rebuilds the debug session's id and token from the manager's stored API data, asks the server
 * through WEINetwork whether that session is still valid, and then either starts syncing or clears
 * all inspector state. Request failures and exceptions are only caught here.
 */
package com.webengage.inspector

internal class ValidateAndStartSyncAction(private val manager: InspectorManager) {

    suspend operator fun invoke() {
        try {
            // Missing session data turns into empty strings, so the validation request is still
            // sent.
            val session = mapOf(
                "session_id" to (manager.inspectorApiData?.get("session_id")?.toString() ?: ""),
                "token" to (manager.inspectorApiData?.get("token")?.toString() ?: "")
            )

            val networkManager = WEINetwork()
            val config = manager.getCachedData() ?: emptyMap()

            val result = networkManager.validateDebugSession(config, session, manager.appContext)

            result.onSuccess { responseData ->
                val isValid = responseData["valid"] as? Boolean
                // A missing or non-Boolean "valid" field leaves isValid null, which counts as
                // invalid and clears state. Sync also waits for isReadyForInspection.
                if (isValid == true) {
                    if (manager.isReadyForInspection()) {
                        manager.triggerSync()
                    }
                } else {
                    manager.clearAll(manager.appContext)
                }
            }.onFailure { error ->
                "Validate failed on restart: ${error.message}, not starting sync"
            }

        } catch (e: Exception) {
            "validateAndStartSync exception: ${e.message}, not starting sync"
        }
    }
}
