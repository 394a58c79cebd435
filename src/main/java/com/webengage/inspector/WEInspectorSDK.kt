/*
 * Turns SDK debug callbacks into inspector event maps and passes finished events to a shared
 * InspectorManager. One process-wide instance owns a coroutine scope on the IO dispatcher.
 * initializeSDK stores the listener and config on the manager, launches a reconnect on the
 * manager's own scope when a session is already live, and returns the result of the manager's
 * cache call. buildEvent maps a function name and a debug map to an event, either through
 * InspectorEventFactory or by building one here with createMetadata, addMetadata and
 * buildDebugEvent. Events built here always have two keys: event_name and debug_data_map.
 */
package com.webengage.inspector

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * getInstance returns one shared instance, so calls made through it share the single scope
 * declared below.
 */
class WEInspectorSDK {

    companion object {
        @Volatile
        private var instance: WEInspectorSDK? = null

        @JvmStatic
        fun getInstance(): WEInspectorSDK = instance ?: synchronized(this) {
            instance ?: WEInspectorSDK().also { instance = it }
        }
    }



    /**
     * SupervisorJob keeps one failed child from cancelling the scope, so later logEvent launches
     * still run. Dispatchers.IO moves the manager's work off the calling thread.
     */
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())
    /**
     * Entry point for SDK Initialization.
     */
    fun initializeSDK(
        context: Context,
        config: Map<String, Any?>,
        inspectorListener: WEInspectorListener
    ): Boolean {
        // The listener is assigned first, through its own getInstance call, and then the config.
        // Both writes happen before any reconnect is launched, so the launched coroutine reads the
        // new values from the manager.
        InspectorManager.getInstance().listener = inspectorListener
        val manager = InspectorManager.getInstance()
        config["base_url"]
        // The whole config map is replaced, not merged, so keys left out of this call are gone
        // afterwards.
        manager.config = config
        // A reconnect is started only when the manager is already started and holds both a
        // connection and an app context. On a first initialization none of these hold, so only the
        // cache call below runs.
        if (manager.isReadyForInspection() && manager.inspectorApiData != null && manager.getAppContext() != null) {
            // This launches on the manager's scope, not this class's. initializeSDK therefore
            // returns without waiting, and the reconnect can still be running when cache is
            // called.
            manager.scope.launch {
                ValidateAndStartSyncAction(manager)()
            }
        }
        // The Boolean result is whatever initialize(context) reports. It runs on the caller's thread,
        // after the reconnect launch but not ordered against it.
        return InspectorManager.getInstance().initialize(context)
    }

    fun logEvent(event : Map<String, Any?>) {
        // Fire-and-forget: logEvent returns at once. Dispatchers.IO is a thread pool, so two
        // events launched one after the other can reach the manager's logEvent in either order.
        scope.launch {
            InspectorManager.getInstance().logEvent(event)
        }
    }

    /**
     * The suppression covers the cg_details cast, which at runtime checks only that the value is a
     * Map, not its key or value types.
     */
    @Suppress("UNCHECKED_CAST")
    fun buildEvent(functionName: String , debugMap : Map<String, Any?>) : Map<String, Any?> {
        val debugMap = debugMap.filterValues { it != null } as Map<String, Any>
        // The match on functionName is exact and case-sensitive. Any name not listed falls to the
        // else branch, which builds a generic event from the map's own fields instead of failing.
        when (functionName) {
            "trackConfiguration" -> {
                // Unlike most branches, this one builds its event here: one metadata entry tagged
                // "configuration", logged at INFO.
                val eventType = "configuration"
                val message = "WebEngage SDK initiated."
                val metadata = createMetadata(eventType)
                // Non-null entries are copied over the seeded map. For example,
                // {"app_id":"x","region":null} gives {tag=configuration, app_id=x}. A debug key
                // named "tag" would overwrite the seeded tag.
                debugMap.forEach { (key, value) ->
                    if (value != null) {
                        metadata[key] = value
                    }
                }
                val metadataList = ArrayList<MutableMap<String, Any?>>()
                addMetadata(metadataList, eventType, metadata)
                return buildDebugEvent(eventType, message, DebugLog.LogLevel.INFO, metadataList)
            }

            "trackSdkLogs" -> {
                return InspectorEventFactory.sdkStateChanged(debugMap)
            }
            "trackInstallReferrer" -> {
                return InspectorEventFactory.referrerCaptured(debugMap)
            }
            "trackAppCrash" -> {
                return InspectorEventFactory.appCrashedInPreviousSession()
            }

            "trackPushTokens" -> {
                return InspectorEventFactory.pushTokens(debugMap)
            }
            "trackPushTokenRegistered" -> {
                return InspectorEventFactory.pushTokenRegistered(debugMap)
            }

            "trackPushTokenRejected" -> {
                return InspectorEventFactory.pushTokenRejected(debugMap)
            }
            "trackConfigFetchStarted" -> {
                // Several names here and below (config fetch, data sync, network debug, API fetch)
                // pass functionName itself to the generic trackEvent instead of calling a
                // dedicated factory method.
                return InspectorEventFactory.trackEvent(functionName,debugMap) ?: emptyMap()
            }

            "trackConfigLoaded" -> {
                return InspectorEventFactory.configurationLoaded(debugMap)
            }
            "trackConfigFetchResult" -> {
               return InspectorEventFactory.trackEvent(functionName,debugMap) ?: emptyMap()
            }
            "trackSessionDestroyed" -> {
                return InspectorEventFactory.sessionTimeout()
            }
            "trackSessionCreated" -> {
                return InspectorEventFactory.sessionCreated(debugMap)
            }

            "trackUserLogin" -> {
                return InspectorEventFactory.userLoggedIn(debugMap)
            }
            "trackUserLogout" -> {
                return InspectorEventFactory.userLogout()
            }
            "trackException" -> {
                return InspectorEventFactory.errorReported(debugMap)
            }
            "trackPushNotificationReceived" -> {
                return InspectorEventFactory.pushReceived(debugMap)
            }
            "trackPushNotificationClicked" -> {
                return InspectorEventFactory.pushClicked(debugMap)
            }
            "trackLocationUpdate" -> {
                return InspectorEventFactory.locationUpdated(debugMap)
            }
            "trackDataSync" -> {
                return InspectorEventFactory.trackEvent(functionName,debugMap) ?: emptyMap()
            }
            "trackNetworkDebugEvent" -> {
                return InspectorEventFactory.trackEvent(functionName,debugMap) ?: emptyMap()
            }
            "wepTrackApiFetchSuccess" -> {
                return InspectorEventFactory.trackEvent(functionName,debugMap) ?: emptyMap()
            }
            "wepTrackApiFetchFailed" -> {
                return InspectorEventFactory.trackEvent(functionName,debugMap) ?: emptyMap()
            }

            "trackSessionRuleQualified" -> {
                return InspectorEventFactory.rulePassed(debugMap)
            }
            "trackInAppRenderStarted" -> {
                return InspectorEventFactory.inAppRenderingStarted(debugMap)
            }
            "trackInAppRenderResult" -> {
                return InspectorEventFactory.inAppRendered(debugMap)
            }

            "trackDeepLinkHandled" -> {
                return InspectorEventFactory.deepLinkReceived(debugMap)
            }
            "trackPushPayloadReceived" -> {
                return InspectorEventFactory.pushPayloadReceived(debugMap)
            }
            "trackPushRenderStarted" -> {
                return InspectorEventFactory.pushRendered(debugMap)
            }

            "trackPushRenderResult" -> {
                // A missing or non-Boolean success value counts as false. For example, a "true"
                // string produces campaign_render_failed at ERROR level.
                val success = debugMap["success"] as? Boolean ?: false
                val failureReason = debugMap["failure_reason"] as? String
                val eventName = if (success) "campaign_rendered" else "campaign_render_failed"
                val logLevel = if (success) DebugLog.LogLevel.INFO else DebugLog.LogLevel.ERROR
                // The elvis operator belongs to the else branch, so a failure with no reason gives
                // an empty message, not null.
                val message = if (success) "Push rendered" else failureReason ?: ""

                val campaignMetadata = createMetadata("campaign")
                val notificationId = debugMap["notification_id"]
                if (notificationId != null) {
                    campaignMetadata["id"] = notificationId
                }
                campaignMetadata["channel"] = "push"
                val metadataList = ArrayList<MutableMap<String, Any?>>()
                // The two tags differ, so the list ends up with two entries in this order:
                // campaign, then push_notification.
                addMetadata(metadataList, "campaign", campaignMetadata)

                val pushMetadata = createMetadata("push_notification")
                pushMetadata["success"] = success
                // failure_reason is recorded only on failure. A reason sent together with
                // success=true is dropped.
                val reason = if (success) null else failureReason
                if (reason != null) {
                    pushMetadata["failure_reason"] = reason
                }
                addMetadata(metadataList, "push_notification", pushMetadata)
                return buildDebugEvent(eventName, message, logLevel, metadataList)
            }

            "trackPushNotificationDismissed" -> {
                return InspectorEventFactory.pushDismissed(debugMap)
            }

            "trackPushNotificationDeduplicated" -> {
                return InspectorEventFactory.pushDeduplicated(debugMap)
            }
            "trackLocationStrategyChanged" -> {
                return InspectorEventFactory.locationStrategy(debugMap)
            }

            "trackGeoFenceTransition" -> {
                return InspectorEventFactory.geofenceTransition(debugMap)
            }
            "trackLifecycleCheckResult" -> {
                return InspectorEventFactory.wepCampaignBaseCheck(debugMap)
            }
            "trackCampaignSkippedByOrder" -> {
                return InspectorEventFactory.campaignSkipped(debugMap)
            }

            "trackLifecycleEvaluationStarted" -> {
                return InspectorEventFactory.wepLifecycleEvaluated(debugMap)
            }
            "trackCampaignRenderDispatched" -> {
                return InspectorEventFactory.renderingDispatched(debugMap)
            }

            "trackCampaignSegregationInline" -> {
                return InspectorEventFactory.inlineEvaluationCompleted(debugMap)
            }
            "trackInlinePersonalizationProcessed" -> {
                return InspectorEventFactory.inlinePropertiesDispatched(debugMap)
            }

            "trackRuleEvaluationStarted" -> {
                return InspectorEventFactory.inAppRuleStarted(debugMap)
            }

            "trackFCEvaluation" -> {
                return InspectorEventFactory.wepFrequencyCappingResult(debugMap)
            }
            "trackFCConfigLoaded" -> {
                return InspectorEventFactory.wepFrequencyCappingConfigLoaded(debugMap)
            }
            "trackCampaignSegregationInApp" -> {
                return InspectorEventFactory.inAppEvaluationCompleted(debugMap)
            }
            "trackRuleEvaluationCompleted" -> {
                return InspectorEventFactory.campaignsEvaluated(debugMap)
            }

            "trackCallbackRegistered" -> {
                return InspectorEventFactory.callbackRegistered(debugMap)
            }

            "trackTargetActivityExclusion" -> {
                return InspectorEventFactory.baseCheckResult(debugMap)
            }

            "trackRecurrenceReset" -> {
                val campaignId = debugMap["campaign_id"] as? String
                val intervalType = debugMap["interval_type"] as? String
                // Missing values are written into the text as "null". An empty map gives "null
                // recurrence counters reset (interval: null)".
                val message = "$campaignId recurrence counters reset (interval: $intervalType)"
                // Unlike createMetadata, this map is not seeded with a tag key. addMetadata still
                // files it under the outer tag "campaign".
                val metadata = linkedMapOf<String, Any?>()
                if (campaignId != null) {
                    metadata["id"] = campaignId
                }
                val entityType = debugMap["entity_type"]
                if (entityType != null) {
                    metadata["entity_type"] = entityType
                }
                if (intervalType != null) {
                    metadata["interval_type"] = intervalType
                }
                val lastResetTime = debugMap["last_reset_time"]
                if (lastResetTime != null) {
                    metadata["last_reset_time"] = lastResetTime
                }
                val recurCount = debugMap["recur_count"]
                if (recurCount != null) {
                    // The input key recur_count is stored under a different name,
                    // recur_count_after_reset.
                    metadata["recur_count_after_reset"] = recurCount
                }
                val metadataList = ArrayList<MutableMap<String, Any?>>()
                addMetadata(metadataList, "campaign", metadata)
                return buildDebugEvent("sdk_info", message, DebugLog.LogLevel.INFO, metadataList)
            }

            "trackControlGroupAssigned" -> {
                val campaignId = debugMap["campaign_id"] as? String
                val metadata = linkedMapOf<String, Any?>()
                if (campaignId != null) {
                    metadata["campaign_id"] = campaignId
                }
                // The entries of cg_details are flattened into the same map as campaign_id, and
                // null values are skipped. A detail key named campaign_id would replace the value
                // set above.
                val controlGroupDetails = debugMap["cg_details"] as? Map<String, String?>
                controlGroupDetails?.forEach { (key, value) ->
                    if (value != null) {
                        metadata[key] = value
                    }
                }
                val metadataList = ArrayList<MutableMap<String, Any?>>()
                addMetadata(metadataList, "control_group", metadata)
                // The message includes campaignId as given, so "null" appears when it is absent.
                return buildDebugEvent("sdk_info", "Control group : -- $campaignId", DebugLog.LogLevel.INFO, metadataList)
            }

            "inAppCampaignStatus" -> {
                return InspectorEventFactory.wepRuleEvaluated(debugMap)
            }
            "screenNavigated" -> {
                // "screenNavigated" goes to the factory, while "trackScreenNavigated" below builds
                // its event here. The two names lead to different paths.
                return InspectorEventFactory.screenNavigated(debugMap)
            }
            "trackScreenNavigated" -> {
                val screenName = debugMap["screen_name"]
                val screenData = debugMap["screen_data"]
                // screenName is written into the text as is, so "Screen Name : null" appears when
                // it is absent.
                val message = "Screen Name : ${screenName}"
                val eventName = "screen_navigated"
                val metadata = linkedMapOf<String, Any?>()
                if (screenName != null) {
                    metadata["name"] = screenName
                }
                if (screenData != null) {
                    metadata["data"] = screenData
                }
                val metadataList = ArrayList<MutableMap<String, Any?>>()
                // The output keys are renamed: screen_name becomes name and screen_data becomes
                // data, under the screen_details tag.
                addMetadata(metadataList, "screen_details", metadata)
                return buildDebugEvent(eventName, message, DebugLog.LogLevel.INFO, metadataList)
            }
            "trackCustomEventRejected" -> {
                return InspectorEventFactory.reservedEventNameUsed(debugMap)
            }
            "userUpdate" -> {
                return InspectorEventFactory.userAttributeEvent(debugMap) ?: emptyMap()
            }
            "trackSystemEvent" -> {
               return InspectorEventFactory.applicationEventTracked(debugMap)
            }

            "trackActivityStarted" -> {
                return InspectorEventFactory.appForegrounded(debugMap)
            }
            "trackActivityStopped" -> {
                return InspectorEventFactory.appBackgrounded(debugMap)
            }

            "trackUserAttributeUpdate" -> {
                return InspectorEventFactory.userAttributesUpdated(debugMap)
            }
            "trackUserAttributeDelete" -> {
                return InspectorEventFactory.userAttributesDeleted(debugMap)
            }
            "trackCustomEvent" -> {
                return InspectorEventFactory.customEventTracked(debugMap)
            }
            "trackUserAttributeRejected" -> {
                return InspectorEventFactory.userAttributeUpdateFailed(debugMap)
            }
            "trackAutoGCMRegistration" -> {
                return InspectorEventFactory.appBootFcmRegistration(debugMap)
            }
            //CAMPAIGN

            "wepTrackCancelAndRestart" -> {
                // This factory call and a few others below take no arguments, so anything in
                // debugMap is ignored for these names.
                return InspectorEventFactory.wepCancelOperations()
            }

            "wepTrackMaxInlineCountReached" -> {
                return InspectorEventFactory.wepMaxInlineCountReached(debugMap)
            }

            "wepTrackPlaceholderCallbackRegistered" -> {
                return InspectorEventFactory.placeholderCallbackRegistered(debugMap)
            }

            "wepTrackRenderingFinished" -> {
                return InspectorEventFactory.renderingFinished(debugMap)
            }
            "wepTrackClickFired" -> {
                return InspectorEventFactory.inlineClickFired(debugMap)
            }
            "wepTrackCampaignCallbackRegistered" -> {
                return InspectorEventFactory.campaignCallbackRegistered()
            }
            "wepTrackCampaignCallbackDeregistered" -> {
                return InspectorEventFactory.campaignCallbackDeregistered()
            }
            "wepTrackInitialized" -> {
                return InspectorEventFactory.wepInitialized()
            }
            "wepTrackDataOptionSkipRender" -> {
                return InspectorEventFactory.wepLayoutSkipped(debugMap)
            }
            "wepTrackRenderingStarted" -> {
                return InspectorEventFactory.inlineRenderingStarted(debugMap)
            }
            "wepTrackImpressionFired" -> {
                // Names routed to buildInlineCampaignEvent must match one of its branches exactly.
                // Otherwise that method returns an empty map, and this call returns it unchanged.
                return buildInlineCampaignEvent(functionName,debugMap)
            }
            "wepTrackExceptionFired" -> {
                return InspectorEventFactory.inlineFailed(debugMap)
            }
            "wepTrackInvalidProperty" -> {
                return InspectorEventFactory.wepInvalidPropertyCallback(debugMap)
            }
            "wepTrackOnViewTriggered" -> {
                return InspectorEventFactory.viewTriggered(debugMap)
            }
            "wepTrackOnDataReceived" -> {
                return buildInlineCampaignEvent(functionName,debugMap)
            }
            "wepTrackOnExceptionTriggered" -> {
                return buildInlineCampaignEvent(functionName,debugMap)
            }
            "wepTrackFetchingData" -> {
                return InspectorEventFactory.p13FetchStarted(debugMap)
            }

            "wepTrackPropertiesReceived" -> {
                return InspectorEventFactory.inlineCampaignListReceived(debugMap)
            }

            "wepTrackFetchFailed" -> {
                return InspectorEventFactory.p13FetchFailed(debugMap)
            }

            "wepTrackInvalidTargetView" -> {
                return InspectorEventFactory.wepInvalidTargetViewId(debugMap)
            }
            "wepTrackInvalidLayoutType" -> {
                return InspectorEventFactory.wepInvalidLayoutType(debugMap)
            }
            "wepTrackTimeout" -> {
                return InspectorEventFactory.wepCallOnViewFiredTimeOut(debugMap)
            }
            "wepTrackImpressionDuplicateSkipped" -> {
                return InspectorEventFactory.wepImpressionAlreadyTracked(debugMap)
            }
            "wepTrackViewRemoved" -> {
                return InspectorEventFactory.inlineViewRemoved(debugMap)
            }
            "wepTrackShouldRenderFalse" -> {
                return InspectorEventFactory.wepShouldRenderFalse(debugMap)
            }

            "wepTrackUnsupportedLayoutType" -> {
                return InspectorEventFactory.wepUnsupportedLayoutType(debugMap)
            }

            "wepTrackCampaignInControlGroup" -> {
                return InspectorEventFactory.campaignControlGroup(debugMap)
            }
            "wepTrackMissingIds" -> {
                return InspectorEventFactory.wepCampaignIdMissing(debugMap)
            }
            "wepTrackInlineViewLoaded" -> {
                return InspectorEventFactory.inlineViewLoaded(debugMap)
            }
            "wepTrackPlaceholderCallbackDeregistered" -> {
                return buildInlineCampaignEvent(functionName,debugMap)
            }

            "wepTrackControlGroupTracked" -> {
                return InspectorEventFactory.inlineControlGroupTracked(debugMap)
            }
            "wepTrackReceivedFired" -> {
                return InspectorEventFactory.inlineReceived(debugMap)
            }
            "wepTrackScreenNavigated" -> {
                return InspectorEventFactory.wepScreenNavigationCacheCleared(debugMap)
            }
            "logInLineNotificationList" -> {
                // The inline and in-app list names both go to the same factory call, so their
                // events are built the same way.
                return InspectorEventFactory.campaignListReceived(debugMap)
            }
            "logInAppNotificationList" -> {
                return InspectorEventFactory.campaignListReceived(debugMap)
            }
            "wepTrackPropertiesCount" -> {
                return InspectorEventFactory.wepPropertiesReceived(debugMap)
            }
            "wepTrackResourceDownloaded" -> {
                return InspectorEventFactory.resourceDownloaded(debugMap)
            }
            "wepTrackAllResourcesDownloaded" -> {
                return buildInlineCampaignEvent(functionName,debugMap)
            }
            "wepTrackResourceDownloadFailed" -> {
                return InspectorEventFactory.resourceDownloadFailed(debugMap)
            }
            "wepTrackResourceFetchFailed" -> {
                return InspectorEventFactory.wegResourceFetchFailed(debugMap)
            }
            "wepTrackProcessingStarted" -> {
                return buildInlineCampaignEvent(functionName,debugMap)
            }
            "wepTrackRenderingLayoutType" -> {
                return InspectorEventFactory.wepRenderingLayout(debugMap)
            }
            "wepTrackCachedDataFound" -> {
                return buildInlineCampaignEvent(functionName,debugMap)
            }
            "wepTrackElementClicked" -> {
                return InspectorEventFactory.senderClicked(debugMap)
            }

            else -> {
                // Fallback for any other name. event_name defaults to "sdk_info", and message
                // defaults to the function name itself.
                val eventName = debugMap["event_name"] as? String ?: "sdk_info"
                val message = debugMap["message"] as? String ?: functionName
                // Only exact lowercase strings match. "INFO", "warn" or a non-String value all
                // fall back to INFO.
                val logLevel = when (debugMap["log_level"] as? String) {
                    "info" -> DebugLog.LogLevel.INFO
                    "error" -> DebugLog.LogLevel.ERROR
                    "warning" -> DebugLog.LogLevel.WARNING
                    "critical" -> DebugLog.LogLevel.CRITICAL
                    "debug" -> DebugLog.LogLevel.DEBUG
                    else -> DebugLog.LogLevel.INFO // Default fall back
                }
                // A non-String tag also falls back to "SDK Info". An empty-string tag passes this
                // line, and the require below then throws IllegalArgumentException out to the
                // caller.
                val tag = debugMap["tag"] as? String ?: "SDK Info"
                val metadata = createMetadata(tag)
                require(tag.isNotEmpty()) { "tag cannot be null or empty" }

                // The four control keys are left out, and every other non-null entry is copied.
                // For example, {"event_name":"e","tag":"net","url":"u","code":null} yields an
                // event named e with one entry tagged net holding {tag=net, url=u}.
                debugMap.forEach { (key, value) ->
                    if (key !in setOf("event_name", "message", "log_level", "tag")) {
                        if (value != null) {
                            metadata[key] = value
                        }
                    }
                }
                val metadataList = ArrayList<MutableMap<String, Any?>>()
                addMetadata(metadataList, tag, metadata)
                return buildDebugEvent(eventName, message, logLevel, metadataList)
            }
        }
    }

    /**
     * Each call returns a fresh LinkedHashMap seeded with the tag, so tag stays first when the map
     * is iterated. The tag therefore appears both on the outer list entry and inside its metadata.
     */
    private fun createMetadata(tag : String): MutableMap<String, Any?> {
        return linkedMapOf<String, Any?>("tag" to tag)
    }

    // Merges data into the list entry with this tag, or appends a new entry for it.
    @Suppress("UNCHECKED_CAST")
    private fun addMetadata(
        metadataList: MutableList<MutableMap<String, Any?>>,
        tag: String,
        data: Map<String, Any?>
    ) {
        // A linear scan that compares each entry's tag with the given one. The lists built in this
        // class hold one or two entries.
        for (entry in metadataList) {
            if (tag == entry["tag"]) {
                (entry["metadata"] as? MutableMap<String, Any?>)?.putAll(data)
                return
            }
        }
        // Entries appended here always hold a mutable copy of data. Later merges therefore find a
        // MutableMap and do not change the caller's map, and later edits to the caller's map do
        // not reach the entry.
        metadataList.add(linkedMapOf<String, Any?>("tag" to tag, "metadata" to data.toMutableMap()))
    }

    private fun buildDebugEvent(
        name: String,
        message: String,
        logLevel: DebugLog.LogLevel,
        metadataList: List<MutableMap<String, Any?>>
    ): Map<String, Any?> {
        // Name and level are set and message and metadata applied before toDebugData is called, so
        // the snapshot it returns includes all four.
        val debugLog = DebugLog()
        debugLog.tagName = name
        debugLog.level = logLevel
        debugLog.setMessage(message)
        debugLog.setMetadata(metadataList)
        // The outer event_name repeats the name given to DebugLog, so callers can route on it
        // without opening debug_data_map.
        return mapOf("event_name" to name, "debug_data_map" to debugLog.toDebugData())
    }

    private fun buildInlineCampaignEvent(
        functionName: String,
        arguments: Map<String, Any?>
    ): Map<String, Any?> {
        // This when has no else branch. Any name not listed falls through to the empty map at the
        // end.
        when (functionName) {
            "wepTrackOnDataReceived" -> {
                val message = "onDataReceived Callback triggered"
                val eventName = "sdk_info"

                val metadata: Map<String, Any?> = mapOf("campaign_id" to arguments["campaign_id"])
                // channel=inline is always put first. Then campaign_id is added only when
                // non-null, so a missing id gives {channel=inline}.
                val finalData = mutableMapOf<String, Any>().apply {
                    put("channel", "inline")
                    metadata.forEach { (k, v) ->
                        if (v != null) put(k, v)
                    }
                }

                val metadataList = ArrayList<MutableMap<String, Any?>>()
                addMetadata(metadataList, "callback", finalData)
                return buildDebugEvent(eventName, message, DebugLog.LogLevel.INFO, metadataList)
            }

            "wepTrackOnExceptionTriggered" -> {
                // The campaign_id is written into the text as is, so "PID: null" appears when it
                // is absent. This is the only branch here that logs at ERROR, under the name
                // sdk_error.
                val message = "WEP: onExceptionTrigger | PID: ${arguments["campaign_id"]}"

                val eventName = "sdk_error"

                val metadata: Map<String, Any?> = mapOf("campaign_id" to arguments["campaign_id"])
                val finalData = mutableMapOf<String, Any>().apply {
                    put("channel", "inline")
                    metadata.forEach { (k, v) ->
                        if (v != null) put(k, v)
                    }
                }

                val metadataList = ArrayList<MutableMap<String, Any?>>()
                addMetadata(metadataList, "callback", finalData)
                return buildDebugEvent(eventName, message, DebugLog.LogLevel.ERROR, metadataList)
            }

            "wepTrackImpressionFired" -> {
                val message = "App InLine Impression Fired."
                val eventName = "sdk_info"

                val metadata: Map<String, Any?> = mapOf("campaign_id" to arguments["campaign_id"])
                val finalData = mutableMapOf<String, Any>().apply {
                    put("channel", "inline")
                    metadata.forEach { (k, v) ->
                        if (v != null) put(k, v)
                    }
                }

                val metadataList = ArrayList<MutableMap<String, Any?>>()
                // Each branch uses the same channel/campaign_id pattern but a different tag. Here
                // it is impression, and the next branch uses network.
                addMetadata(metadataList, "impression", finalData)
                return buildDebugEvent(eventName, message, DebugLog.LogLevel.INFO, metadataList)
            }
            "wepTrackCachedDataFound" -> {
                val message = "Cached P13 data found"
                val eventName = "sdk_info"

                val metadata: Map<String, Any?> = mapOf("campaign_id" to arguments["campaign_id"])
                val finalData = mutableMapOf<String, Any>().apply {
                    put("channel", "inline")
                    metadata.forEach { (k, v) ->
                        if (v != null) put(k, v)
                    }
                }

                val metadataList = ArrayList<MutableMap<String, Any?>>()
                addMetadata(metadataList, "network", finalData)
                return buildDebugEvent(eventName, message, DebugLog.LogLevel.INFO, metadataList)
            }
            "wepTrackAllResourcesDownloaded" -> {
                val message = "WEG RESOURCE : All resources has been downloaded"
                val eventName = "sdk_info"

                // There is no campaign id for this case, so the single entry tagged render_engine
                // holds only channel=inline.
                val finalData = mutableMapOf<String, Any>().apply {
                    put("channel", "inline")
                }
                val metadataList = ArrayList<MutableMap<String, Any?>>()
                addMetadata(metadataList, "render_engine", finalData)
                return buildDebugEvent(eventName, message, DebugLog.LogLevel.INFO, metadataList)
            }
            "wepTrackPlaceholderCallbackDeregistered" -> {
                // The view_tag goes into both the message and the metadata. When it is missing,
                // the message reads "... for null" and metadata holds only the channel.
                val message = "PlaceHolder Callback De-registered for ${arguments["view_tag"]}"
                val eventName = "sdk_info"

                val metadata: Map<String, Any?> = mapOf("view_tag" to arguments["view_tag"])
                val finalData = mutableMapOf<String, Any>().apply {
                    put("channel", "inline")
                    metadata.forEach { (k, v) ->
                        if (v != null) put(k, v)
                    }
                }
                val metadataList = ArrayList<MutableMap<String, Any?>>()
                addMetadata(metadataList, "callback", finalData)
                return buildDebugEvent(eventName, message, DebugLog.LogLevel.INFO, metadataList)
            }

            "wepTrackProcessingStarted" -> {
                val message = "WEP: Started processing property ${arguments["target_view_id"]}"
                val eventName = "sdk_info"

                // Only null values are dropped, so a false is_control_group is kept. For example,
                // {campaign_id:"c1", target_view_id:null, is_control_group:false} gives
                // {channel=inline, campaign_id=c1, is_control_group=false} and the message "WEP:
                // Started processing property null".
                val metadata: Map<String, Any?> = mapOf(
                    "campaign_id" to arguments["campaign_id"],
                    "target_view_id" to arguments["target_view_id"],
                    "is_control_group" to arguments["is_control_group"]
                )
                val finalData = mutableMapOf<String, Any>().apply {
                    put("channel", "inline")
                    metadata.forEach { (k, v) ->
                        if (v != null) put(k, v)
                    }
                }
                val metadataList = ArrayList<MutableMap<String, Any?>>()
                addMetadata(metadataList, "property_processor", finalData)
                return buildDebugEvent(eventName, message, DebugLog.LogLevel.INFO, metadataList)
            }
        }

        // This is reached only for names with no branch above. buildEvent returns the result
        // directly, so the caller receives a map with no event_name.
        return emptyMap()
    }

}
