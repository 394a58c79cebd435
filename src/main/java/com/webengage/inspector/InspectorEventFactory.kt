/*
 * Turns loosely typed parameter maps from across the SDK into inspector debug events, each a map
 * holding an event name and the data of one DebugLog. Most public methods read a few keys from
 * their param map with as? casts, then pick a tag, level and message and pass them to
 * createDebugLog. createDebugLog builds the log, attaches the primary metadata tag and any extra
 * tags through addTag, and wraps the result with wrapEvent. buildEvent and createSdkInfo sit in
 * front of createDebugLog to drop null values, and buildEvent also stamps every event with the
 * inline channel. trackEvent routes the network and config events by name to private builders,
 * while screenNavigated and userAttributeEvent return the log data without the event wrapper. The
 * object keeps no state, so its methods can be called in any order and from any caller.
 */
package com.webengage.inspector

/**
 * Has no fields, so every call builds new maps and results from one call never share state with
 * another.
 */
internal object InspectorEventFactory {


    // ---- sdk_info: lifecycle ----

    fun configurationLoaded(param: Map<String, Any>): Map<String, Any> {
        // A missing or non-Boolean success counts as a failure, which switches the tag to
        // sdk_error and the level to ERROR.
        val success = param["success"] as? Boolean ?: false
        val message = if (success) "Configuration loaded successfully" else "Configuration load failed"
        val tag = if (success) "sdk_info" else "sdk_error"
        // The counts are copied only when present, and campaign_count is renamed to
        // in_app_campaign_count in the output while inline_campaign_count keeps its name.
        val metadata = mutableMapOf<String, Any>("success" to success)
        (param["campaign_count"])?.let { metadata["in_app_campaign_count"] = it }
        (param["inline_campaign_count"])?.let { metadata["inline_campaign_count"] = it }
        return createDebugLog(tag,
            level = if (success) DebugLog.LogLevel.INFO else DebugLog.LogLevel.ERROR,
            metadataTag = "configuration",
            message = message,
            metadata = metadata
        )
    }

    fun sessionCreated(param: Map<String, Any>): Map<String, Any> {
        // A missing session_type becomes an empty string, so the message reads " session created"
        // with a leading space.
        val sessionType = param["session_type"] as? String ?: ""
        val message = "$sessionType session created"
        val metadata = mutableMapOf<String, Any>("message" to message, "session_type" to sessionType)
        return createDebugLog("sdk_info",
            metadataTag = "SDK Info",
            message = message,
            metadata = metadata
        )
    }

    /**
     * Takes no input, and the message and the metadata message carry the same fixed text.
     */
    fun sessionTimeout() = createDebugLog("sdk_info",
        metadataTag = "SDK Info",
        message = "Background session Timeout.",
        metadata = mutableMapOf<String, Any>("message" to "Background session Timeout.")
    )

    fun userLoggedIn(param: Map<String, Any>): Map<String, Any> {
        // A missing cuid is left out of metadata, but the string template still prints it as null
        // in the message.
        val cuid = param["cuid"] as? String
        return createDebugLog("sdk_info",
            metadataTag = "user",
            message = "User Logged In with Cuid $cuid",
            metadata = mutableMapOf<String, Any>("action" to "login").apply {
                cuid?.let { put("cuid", it) }
            }
        )
    }

    fun userLogout() = createDebugLog("sdk_info",
        metadataTag = "user",
        message = "User logged out",
        metadata = mutableMapOf<String, Any>("action" to "logout")
    )


    // ---- sdk_info: app states ----

    fun appForegrounded(param: Map<String, Any>) = createSdkInfo("Application entered foreground.", mapOf(
        "message" to "Application entered foreground.",
        "activity_name" to param["activity_name"],
        "activity_count" to param["activity_count"]
    ))

    /**
     * Has the same shape as the foreground event; createSdkInfo drops activity_name or
     * activity_count when absent, because the metadata map takes no null values.
     */
    fun appBackgrounded(param: Map<String, Any>) = createSdkInfo("Application entered background.", mapOf(
        "message" to "Application entered background.",
        "activity_name" to param["activity_name"],
        "activity_count" to param["activity_count"]
    ))

    fun appBootFcmRegistration(param: Map<String, Any>): Map<String, Any> {
        // Without triggered=true the event becomes an sdk_warning at WARNING saying registration
        // was skipped; reason is attached in both cases when it is given.
        val triggered = param["triggered"] as? Boolean ?: false
        val tag = if (triggered) "sdk_info" else "sdk_warning"
        return createDebugLog(tag,
            level = if (triggered) DebugLog.LogLevel.INFO else DebugLog.LogLevel.WARNING,
            message = if (triggered) "App BOOT - Register with FCM" else "Skip FCM Registration",
            metadataTag = "push_notification",
            metadata = mutableMapOf<String, Any>("triggered" to triggered).apply {
                param["reason"]?.let { put("reason", it) }
            }
        )
    }


    // ---- sdk_error ----

    fun appCrashedInPreviousSession() = createDebugLog("sdk_error",
        level = DebugLog.LogLevel.CRITICAL,
        message = "App crashed in previous session",
        metadataTag = "error",
        metadata = mutableMapOf<String, Any>(
            "message" to "App crashed in previous session",
            "category" to "unknown",
            "recoverable" to false
        )
    )


    // ---- sdk_info: WEP plugin ----

    fun wepInitialized() = buildEvent(
        tag = "sdk_init",
        level = DebugLog.LogLevel.INFO,
        message = "WEPersonalization initialized",
        metadataTag = "lifecycle",
        metadata = mapOf(
            "status" to "initialized"
        )
    )


    // ---- sdk_info: WEP campaign & callback ----

    fun campaignControlGroup(param: Map<String, Any>) = buildEvent(
        tag = "sdk_info",
        level = DebugLog.LogLevel.INFO,
        message = "WEP: Campaign in control group",
        metadataTag = "control_group",
        metadata = mapOf("campaign_id" to param["campaign_id"])
    )

    /**
     * Like every buildEvent caller, its metadata also gets channel set to inline, and a missing
     * campaign_id is dropped rather than stored as null.
     */
    fun inlineControlGroupTracked(param: Map<String, Any>) = buildEvent(
        tag = "sdk_info",
        level = DebugLog.LogLevel.INFO,
        message = "App InLine Control Group Tracked",
        metadataTag = "control_group",
        metadata = mapOf("campaign_id" to param["campaign_id"])
    )

    /**
     * Passes an empty map, so the In-Line tag carries only the channel entry that buildEvent adds.
     */
    fun wepCancelOperations() = buildEvent(
        tag = "sdk_warning",
        level = DebugLog.LogLevel.WARNING,
        message = "WEP: Cancel all existing operations and restart",
        metadataTag = "In-Line",
        metadata = emptyMap()
    )

    /**
     * Both callback registration events take no input and share the callback metadata tag; only
     * the message tells them apart.
     */
    fun campaignCallbackRegistered() = buildEvent(
        tag = "sdk_info",
        level = DebugLog.LogLevel.INFO,
        message = "Campaign Callback registered.",
        metadataTag = "callback",
        metadata = emptyMap()
    )

    fun campaignCallbackDeregistered() = buildEvent(
        tag = "sdk_info",
        level = DebugLog.LogLevel.INFO,
        message = "Campaign Callback De-registered.",
        metadataTag = "callback",
        metadata = emptyMap()
    )

    /**
     * A missing view_tag prints as null in the message but is left out of metadata.
     */
    fun placeholderCallbackRegistered(param: Map<String, Any>) = buildEvent(
        tag = "sdk_info",
        level = DebugLog.LogLevel.INFO,
        message = "PlaceHolder Callback registered for ${param["view_tag"]}",
        metadataTag = "callback",
        metadata = mapOf("view_tag" to param["view_tag"])
    )


    // ---- sdk_info: WEP in-line ----

    fun inlineViewLoaded(param: Map<String, Any>) = buildEvent(
        tag = "sdk_info",
        level = DebugLog.LogLevel.INFO,
        message = "WEP: InlineView loaded tag=${param["view_tag"]}",
        metadataTag = "In-Line",
        metadata = mapOf("view_tag" to param["view_tag"])
    )

    /**
     * Uses the same In-Line tag and view_tag key as inlineViewLoaded, so a load and a removal of
     * one view carry matching metadata.
     */
    fun inlineViewRemoved(param: Map<String, Any>) = buildEvent(
        tag = "sdk_info",
        level = DebugLog.LogLevel.INFO,
        message = "WEPI: removing existing view ${param["view_tag"]}",
        metadataTag = "In-Line",
        metadata = mapOf("view_tag" to param["view_tag"])
    )

    /**
     * campaign_id and variation_id are each dropped on their own when missing, so either one can
     * appear without the other.
     */
    fun inlineClickFired(param: Map<String, Any>) = buildEvent(
        tag = "sdk_info",
        level = DebugLog.LogLevel.INFO,
        message = "App InLine Click Fired.",
        metadataTag = "In-Line",
        metadata = mapOf(
            "campaign_id" to param["campaign_id"],
            "variation_id" to param["variation_id"]
        )
    )

    /**
     * The message is built from sender, so sender "Button" gives "Button Clicked", and a missing
     * sender gives "null Clicked".
     */
    fun senderClicked(param: Map<String, Any>) = buildEvent(
        tag = "sdk_info",
        level = DebugLog.LogLevel.INFO,
        message = "${param["sender"]} Clicked",
        metadataTag = "In-Line",
        metadata = mapOf(
            "campaign_id" to param["campaign_id"],
            "sender" to param["sender"]
        )
    )

    /**
     * Reported as sdk_error at ERROR, unlike the received and click events, which are sdk_info.
     */
    fun inlineFailed(param: Map<String, Any>) = buildEvent(
        tag = "sdk_error",
        level = DebugLog.LogLevel.ERROR,
        message = "App InLine Failed Fired.",
        metadataTag = "In-Line",
        metadata = mapOf("campaign_id" to param["campaign_id"])
    )

    /**
     * Pairs with p13FetchFailed; both share the network metadata tag and differ only in tag, level
     * and message.
     */
    fun p13FetchStarted(param: Map<String, Any>) = buildEvent(
        tag = "sdk_info",
        level = DebugLog.LogLevel.INFO,
        message = "Fetching P13 data",
        metadataTag = "network",
        metadata = mapOf("campaign_id" to param["campaign_id"])
    )

    fun p13FetchFailed(param: Map<String, Any>) = buildEvent(
        tag = "sdk_error",
        level = DebugLog.LogLevel.ERROR,
        message = "P13 fetching failed",
        metadataTag = "network",
        metadata = mapOf("campaign_id" to param["campaign_id"])
    )

    /**
     * Builds a rule_passed event whose message is the campaign id, or an empty string when it is
     * missing or not a String.
     */
    fun rulePassed(param: Map<String, Any>): Map<String, Any> {
        val campaignId = (param["campaign_id"] as? String) ?: ""
        // is_inline picks the channel: true gives inline, and anything else, including a missing
        // value, gives inapp.
        val isInline = param["is_inline"] as? Boolean ?: false

        return createDebugLog("rule_passed", DebugLog.LogLevel.INFO,
            message = campaignId,
            metadataTag = "campaign",
            metadata = mutableMapOf<String, Any>("id" to campaignId).apply {
                (param["variation_id"])?.let { put("variation_id", it) }
                put("channel", if (isInline) "inline" else "inapp")
            },
            tags = listOf(
                createTag("campaign_session_success",
                    metadata = mutableMapOf<String, Any>().apply {
                        (param["is_control_group"])?.let { put("is_control_group", it) }
                        // is_inline is always written to the session tag, defaulting to false,
                        // while is_control_group appears only when supplied.
                        put("is_inline", isInline)
                    }
                )
            )
        )
    }

    /**
     * Leaves the message empty; the ids list is the payload and sits in the In-Line metadata next
     * to the inline channel.
     */
    fun inlineCampaignListReceived(param: Map<String, Any>) = buildEvent(
        tag = "campaign_list_received",
        level = DebugLog.LogLevel.INFO,
        message = "",
        metadataTag = "In-Line",
        metadata = mapOf("ids" to param["ids"])
    )

    fun inlineReceived(param: Map<String, Any>) = buildEvent(
        tag = "sdk_info",
        level = DebugLog.LogLevel.INFO,
        message = "App InLine Received Fired.",
        metadataTag = "In-Line",
        metadata = mapOf("campaign_id" to param["campaign_id"])
    )

    /**
     * Reports a render the callback declined, keeping only campaign_id besides the channel.
     */
    fun wepShouldRenderFalse(param: Map<String, Any>) = buildEvent(
        tag = "sdk_info",
        level = DebugLog.LogLevel.INFO,
        message = "WEP: shouldRender=false set by callback",
        metadataTag = "property_processor",
        metadata = mapOf("campaign_id" to param["campaign_id"])
    )

    /**
     * target_view_id appears both in the message and in metadata; a missing one prints as null in
     * the message and is dropped from metadata.
     */
    fun wepCallOnViewFiredTimeOut(param: Map<String, Any>) = buildEvent(
        tag = "sdk_error",
        level = DebugLog.LogLevel.ERROR,
        message = "WEPT: Time out Details (targetView: ${param["target_view_id"]})",
        metadataTag = "property_processor",
        metadata = mapOf(
            "campaign_id" to param["campaign_id"],
            "target_view_id" to param["target_view_id"]
        )
    )

    fun wepInvalidPropertyCallback(param: Map<String, Any>) = buildEvent(
        tag = "sdk_error",
        level = DebugLog.LogLevel.ERROR,
        message = "WEP: Invalid property - no callback or targetView found tag=${param["target_view_id"]}",
        metadataTag = "property_processor",
        metadata = mapOf(
            "campaign_id" to param["campaign_id"],
            "target_view_id" to param["target_view_id"]
        )
    )

    fun wepLayoutSkipped(param: Map<String, Any>) = buildEvent(
        tag = "sdk_info",
        level = DebugLog.LogLevel.INFO,
        message = "WEP: DataOption layout, skipping UI render",
        metadataTag = "property_processor",
        metadata = mapOf("campaign_id" to param["campaign_id"])
    )

    /**
     * max_inline_count goes into the message unchanged, so 3 yields "maxInlineCount=3".
     */
    fun wepPropertiesReceived(param: Map<String, Any>) = buildEvent(
        tag = "sdk_info",
        level = DebugLog.LogLevel.INFO,
        message = "WEP: Properties received, maxInlineCount=${param["max_inline_count"]}",
        metadataTag = "In-Line",
        metadata = mapOf("max_inline_count" to param["max_inline_count"])
    )

    /**
     * Reported at WARNING rather than ERROR, with the number of skipped properties shown in
     * parentheses in the message.
     */
    fun wepMaxInlineCountReached(param: Map<String, Any>) = buildEvent(
        tag = "sdk_warning",
        level = DebugLog.LogLevel.WARNING,
        message = "WEP: Max inline count reached, skipping remaining properties (${param["skipped_count"]})",
        metadataTag = "In-Line",
        metadata = mapOf("skipped_count" to param["skipped_count"])
    )

    fun wepInvalidTargetViewId(param: Map<String, Any>) = buildEvent(
        tag = "sdk_error",
        level = DebugLog.LogLevel.ERROR,
        message = "WEP: target view id is invalid",
        metadataTag = "In-Line",
        metadata = mapOf("target_view_id" to param["target_view_id"])
    )

    /**
     * The message labels campaign_id as PID, and the impression metadata tag holds the same id.
     */
    fun wepImpressionAlreadyTracked(param: Map<String, Any>) = buildEvent(
        tag = "sdk_info",
        level = DebugLog.LogLevel.INFO,
        message = "WEP: Impression already tracked, skipping duplicate PID=${param["campaign_id"]}",
        metadataTag = "impression",
        metadata = mapOf("campaign_id" to param["campaign_id"])
    )

    /**
     * Each of the four cap settings is copied only when present, so an empty param gives a
     * campaign tag whose metadata is empty.
     */
    fun wepFrequencyCappingConfigLoaded(param: Map<String, Any>): Map<String, Any> =
        createDebugLog("sdk_info",
            level = DebugLog.LogLevel.INFO,
            message = "Frequency capping configuration loaded",
            metadataTag = "campaign",
            metadata = mutableMapOf<String, Any>().apply {
                (param["in_app_fc_count"])?.let { put("in_app_fc_count", it) }
                (param["in_app_fc_time_gap"])?.let { put("in_app_fc_time_gap", it) }
                (param["inline_fc_count"])?.let { put("inline_fc_count", it) }
                (param["inline_fc_time_gap"])?.let { put("inline_fc_time_gap", it) }
            }
        )

    /**
     * Reports a frequency capping decision made elsewhere: passed comes from the caller, and the
     * time gap and count checks below are worked out again only to explain a block and to fill the
     * diagnostics tag.
     */
    fun wepFrequencyCappingResult(param: Map<String, Any>): Map<String, Any> {
        val campaignId = param["campaign_id"] as? String
        val isInline = param["is_inline"] as? Boolean ?: false
        val passed = param["passed"] as? Boolean ?: false
        // These as? Long casts need boxed Long values; an Int in the map fails the cast and falls
        // back to 0, or to null in the case of fc_count.
        val viewCountInSession = (param["view_count_in_session"] as? Long) ?: 0L
        val lastViewTimestamp = (param["last_view_timestamp"] as? Long) ?: 0L
        val fcTimeGap = (param["fc_time_gap"] as? Long) ?: 0L
        val maxViews = param["fc_count"] as? Long
        val timeDiff = param["time_diff"] as? Long ?: 0L

        // The gap check passes when there was no earlier view (timestamp 0 or less) or when enough
        // time has passed; with a last view at 1000, time_diff 3000 and a gap of 5000, it fails.
        val timeGapPassed = lastViewTimestamp <= 0L || timeDiff >= fcTimeGap
        // A null fc_count means there is no view limit, so the count check passes; with 2 views
        // and a limit of 2 it fails, because 2 is not below 2.
        val countPassed = maxViews == null || viewCountInSession < maxViews
        val tag = if (passed) "rule_passed" else "base_check_failed"
        // Reasons are tried in order, gap first and then count, so when both checks fail only the
        // gap reason is reported; time_diff 3000 and gap 5000 give "Frequency capping time gap not
        // met (3000 ms < 5000 ms)". A block that neither check explains gets the generic text.
        val failureReason = if (passed) {
            null
        } else if (!timeGapPassed) {
            "Frequency capping time gap not met ($timeDiff ms < $fcTimeGap ms)"
        } else if (!countPassed) {
            "Frequency capping view limit reached ($viewCountInSession >= $maxViews)"
        } else {
            "Frequency capping blocked"
        }

        // The message reads like "abc FC blocked", and a missing campaign_id prints as null.
        return createDebugLog(tag,
            level = if (passed) DebugLog.LogLevel.INFO else DebugLog.LogLevel.ERROR,
            message = "${campaignId} FC ${if (passed) "passed" else "blocked"}",
            metadataTag = "error_info",
            metadata = mutableMapOf<String, Any>().apply {
                // On a pass failureReason is null, so error_info stays empty; on a block it gets
                // the reason and the campaign category.
                failureReason?.let { put("message", "failed_reason: $it") }
                if (!passed) {
                    put("category", "campaign")
                }
            },
            tags = listOf(
                createTag("campaign",
                    metadata = mutableMapOf<String, Any>().apply {
                        campaignId?.let { put("id", it) }
                        put("channel", if (isInline) "inline" else "inapp")
                    }
                ),
                createTag(if (passed) "info" else "error"),
                createTag("campaign_basecheck_failed",
                    metadata = mutableMapOf<String, Any>().apply {
                        // The diagnostics tag is filled for both outcomes despite its name, so
                        // passing campaigns also record their timing and count figures.
                        put("fc_time_diff_ms", timeDiff)
                        put("fc_required_gap_ms", fcTimeGap)
                        put("fc_time_gap_passed", timeGapPassed)
                        put("fc_views_in_session", viewCountInSession)
                        maxViews?.let { put("fc_max_views", it) }
                        put("fc_count_passed", countPassed)
                        put("passed", passed)
                    }
                )
            )
        )
    }

    /**
     * screen_name is shown in parentheses in the message and stored in the lifecycle metadata.
     */
    fun wepScreenNavigationCacheCleared(param: Map<String, Any>): Map<String, Any> =
        buildEvent(
            tag = "sdk_info",
            level = DebugLog.LogLevel.INFO,
            message = "WEP: Screen navigated, clearing inline cache (${param["screen_name"]})",
            metadataTag = "lifecycle",
            metadata = mapOf("screen_name" to param["screen_name"])
        )

    /**
     * Logs the lifecycle counters before evaluation; each counter is copied only if present, while
     * channel is always set from is_inline.
     */
    fun wepLifecycleEvaluated(param: Map<String, Any>): Map<String, Any> {
        val campaignId = param["campaign_id"] as? String
        val isInline = param["is_inline"] as? Boolean ?: false
        return createDebugLog("sdk_info",
            level = DebugLog.LogLevel.INFO,
            message = "Evaluating lifecycle for $campaignId",
            metadataTag = "campaign",
            metadata = mutableMapOf<String, Any>().apply {
                campaignId?.let { put("id", it) }
                (param["entity_type"])?.let { put("entity_type", it) }
                put("channel", if (isInline) "inline" else "inapp")
                (param["max_times_per_user"])?.let { put("max_times_per_user", it) }
                (param["total_view_count"])?.let { put("total_view_count", it) }
                (param["total_click_count"])?.let { put("total_click_count", it) }
                (param["view_count_in_session"])?.let { put("view_count_in_session", it) }
                (param["last_view_timestamp"])?.let { put("last_view_timestamp", it) }
            }
        )
    }

    /**
     * Reports a base check outcome worked out by the caller; failure_reason is only copied as a
     * label and is not checked against the counters.
     */
    fun wepCampaignBaseCheck(param: Map<String, Any>): Map<String, Any> {
        val passed = param["passed"] as? Boolean ?: false
        val campaignId = (param["campaign_id"] as? String) ?: ""
        val entityType = param["entity_type"] as? String
        val failureReason = param["failure_reason"] as? String
        val tag = if (passed) "rule_passed" else "base_check_failed"

        // On a pass the message is the campaign id; on a failure it is the failure reason, or an
        // empty string if none is given.
        return createDebugLog(tag,
            level = if (passed) DebugLog.LogLevel.INFO else DebugLog.LogLevel.ERROR,
            message = if (passed) campaignId else failureReason ?: "",
            metadataTag = "error_info",
            metadata = mutableMapOf<String, Any>().apply {
                if (!passed) put("message", "failed_reason: $failureReason")
                // Both failure entries are written only on failure, so a passing check leaves
                // error_info metadata empty.
                if (!passed) put("category", "campaign")
            },
            tags = listOf(
                createTag("campaign",
                    metadata = mutableMapOf<String, Any>().apply {
                        put("id", campaignId)
                        // Maps entity_type to a channel: NOTIFICATION or null give inapp,
                        // INLINE_PERSONALIZATION gives inline, and any other value is lowercased,
                        // so "BANNER" becomes banner.
                        put("channel", when (entityType) {
                            "NOTIFICATION" -> "inapp"
                            "INLINE_PERSONALIZATION" -> "inline"
                            null -> "inapp"
                            else -> entityType.lowercase()
                        })
                    }
                ),
                createTag(if (passed) "info" else "error"),
                createTag("campaign_basecheck_failed",
                    metadata = mutableMapOf<String, Any>().apply {
                        // Only counters that are present are copied, and the camelCase session
                        // keys keep their input names.
                        if (entityType != null) put("entity_type", entityType)
                        put("passed", passed)
                        param["max_times_per_user"]?.let { put("max_times_per_user", it) }
                        param["total_view_count"]?.let { put("total_view_count", it) }
                        param["total_click_count"]?.let { put("total_click_count", it) }
                        param["view_count_in_session"]?.let { put("view_count_in_session", it) }
                        param["totalCloseCountSession"]?.let { put("totalCloseCountSession", it) }
                        param["totalHideCountSession"]?.let { put("totalHideCountSession", it) }
                        param["fc_applied"]?.let { put("fc_applied", it) }
                        param["fc_passed"]?.let { put("fc_passed", it) }
                        // reason repeats the failure reason in the diagnostics tag, and only on
                        // failure.
                        if (!passed) failureReason?.let { put("reason", it) }
                    }
                )
            )
        )
    }

    fun wepCampaignIdMissing(param: Map<String, Any>) = buildEvent(
        tag = "sdk_error",
        level = DebugLog.LogLevel.ERROR,
        message = "CampaignId/VariationID is missing",
        metadataTag = "network",
        metadata = mapOf("campaign_id" to param["campaign_id"])
    )

    /**
     * Reached only through trackEvent; success events record the url and failures the error
     * message, both under the same wep_campaign_fetch endpoint label.
     */
    private fun wepTrackApiFetchSuccess(param: Map<String, Any>): Map<String, Any> =
        createNetworkApiEvent(
            endpoint = "wep_campaign_fetch",
            success = true,
            param = param
        )

    private fun wepTrackApiFetchFailed(param: Map<String, Any>): Map<String, Any> =
        createNetworkApiEvent(
            endpoint = "wep_campaign_fetch",
            success = false,
            param = param
        )

    /**
     * Turns a rule evaluation into rule_passed or rule_failed, and that name is used both as the
     * log tag and as an extra tag.
     */
    fun wepRuleEvaluated(param: Map<String, Any>): Map<String, Any> {
        val success = param["success"] as? Boolean ?: false
        val campaignId = param["campaign_id"] as? String ?: ""
        val tag = if (success) "rule_passed" else "rule_failed"

        return createDebugLog(tag,
            level = if (success) DebugLog.LogLevel.INFO else DebugLog.LogLevel.ERROR,
            message = campaignId,
            metadataTag = "campaign",
            metadata = mutableMapOf<String, Any>().apply {
                put("id", campaignId)
                // A missing or non-String channel falls back to inapp.
                put("channel", param["channel"] as? String ?: "inapp")
            },
            tags = listOf(
                createTag(if (success) "info" else "error"),
                createTag("rule",
                    metadata = mutableMapOf<String, Any>().apply {
                        param["phase"]?.let { put("phase", it) }
                        put("result", success)
                        // error is copied as reason only when the rule failed, so a passing rule
                        // never carries a reason.
                        if (!success) {
                            param["error"]?.let { put("reason", it) }
                        }
                        param["rule"]?.let { put("expression", it) }
                        param["rule"]?.let { put("data_snapshot", it) }
                    }
                ),
                createTag(if (success) "rule_passed" else "rule_failed")
            )
        )
    }

    fun wepRenderingLayout(param: Map<String, Any>) = buildEvent(
        tag = "sdk_info",
        level = DebugLog.LogLevel.INFO,
        message = "WEP: Rendering layout type=${param["layout_type"]}",
        metadataTag = "render_engine",
        metadata = mapOf(
            "campaign_id" to param["campaign_id"],
            "layout_type" to param["layout_type"]
        )
    )

    /**
     * Renames inline_ids to campaign_ids and changed to list_changed, while channel is always
     * inline.
     */
    fun inlinePropertiesDispatched(param: Map<String, Any>): Map<String, Any> {
        return createDebugLog("sdk_info",
            level = DebugLog.LogLevel.INFO,
            message = "Inline properties dispatched for processing",
            metadataTag = "In-Line",
            metadata = mutableMapOf<String, Any>().apply {
                param["inline_ids"]?.let { put("campaign_ids", it) }
                param["property_count"]?.let { put("property_count", it) }
                param["changed"]?.let { put("list_changed", it) }
                put("channel", "inline")
            }
        )
    }

    fun wepInvalidLayoutType(param: Map<String, Any>) = buildEvent(
        tag = "sdk_error",
        level = DebugLog.LogLevel.ERROR,
        message = "WEP: Invalid layoutType, skipping render",
        metadataTag = "render_engine",
        metadata = mapOf("campaign_id" to param["campaign_id"])
    )

    /**
     * An unsupported layout type is reported at WARNING, while wepInvalidLayoutType reports an
     * invalid one at ERROR.
     */
    fun wepUnsupportedLayoutType(param: Map<String, Any>) = buildEvent(
        tag = "sdk_warning",
        level = DebugLog.LogLevel.WARNING,
        message = "WEP: Unsupported layout type (${param["layout_type"]})",
        metadataTag = "render_engine",
        metadata = mapOf(
            "campaign_id" to param["campaign_id"],
            "layout_type" to param["layout_type"]
        )
    )

    // ---- Misc / base check ----

    fun inlineRenderingStarted(param: Map<String, Any>) = buildEvent(
        tag = "sdk_info",
        level = DebugLog.LogLevel.INFO,
        message = "Targetview found, Local rendering started",
        metadataTag = "render_engine",
        metadata = mapOf("campaign_id" to param["campaign_id"])
    )

    /**
     * Pairs with resourceDownloaded; both use the render_engine tag and differ in tag, level and
     * message.
     */
    fun resourceDownloadFailed(param: Map<String, Any>) = buildEvent(
        tag = "sdk_error",
        level = DebugLog.LogLevel.ERROR,
        message = "Failed download Resources",
        metadataTag = "render_engine",
        metadata = mapOf("campaign_id" to param["campaign_id"])
    )

    fun resourceDownloaded(param: Map<String, Any>) = buildEvent(
        tag = "sdk_info",
        level = DebugLog.LogLevel.INFO,
        message = "Resource Downloaded",
        metadataTag = "render_engine",
        metadata = mapOf("campaign_id" to param["campaign_id"])
    )

    /**
     * The url is placed both in the message and in metadata; a missing url prints as null in the
     * message only.
     */
    fun wegResourceFetchFailed(param: Map<String, Any>) = buildEvent(
        tag = "sdk_error",
        level = DebugLog.LogLevel.ERROR,
        message = "WEG RESOURCE : Failed to fetch resource for ${param["url"]}",
        metadataTag = "render_engine",
        metadata = mapOf("url" to param["url"])
    )

    /**
     * Chooses campaign_rendered or campaign_render_failed from success; a failed render with no
     * failure_reason gets an empty message.
     */
    fun inAppRendered(param: Map<String, Any>): Map<String, Any> {
        val success = param["success"] as? Boolean ?: false
        val failureReason = param["failure_reason"] as? String
        val tag = if (success) "campaign_rendered" else "campaign_render_failed"
        val message = if (success) "Notification Appear" else (failureReason ?: "")

        return createDebugLog(tag,
            level = if (success) DebugLog.LogLevel.INFO else DebugLog.LogLevel.ERROR,
            message = message,
            metadataTag = "campaign",
            metadata = mutableMapOf<String, Any>().apply {
                (param["experiment_id"])?.let { put("id", it) }
                put("channel", "inapp")
            },
            tags = listOf(
                createTag("in-app",
                    metadata = mutableMapOf<String, Any>("success" to success).apply {
                        // failure_reason goes into the in-app tag only on failure, so a reason
                        // sent along with success=true is not recorded there.
                        if (!success && failureReason != null) {
                            put("failure_reason", failureReason)
                        }
                    }
                )
            )
        )
    }

    /**
     * The push lifecycle builders share one layout and differ only in message, delivery_status
     * and, for clicks, cta_id.
     */
    fun pushReceived(param: Map<String, Any>) = createDebugLog("sdk_info",
        level = DebugLog.LogLevel.INFO,
        message = "Push notification received",
        metadataTag = "push_notification",
        metadata = mutableMapOf<String, Any>().apply {
            param["notification_id"]?.let { put("notification_id", it) }
            param["experiment_id"]?.let { put("experiment_id", it) }
            put("delivery_status", "received")
        }
    )

    fun pushDismissed(param: Map<String, Any>) = createDebugLog("sdk_info",
        level = DebugLog.LogLevel.INFO,
        message = "Push notification dismissed",
        metadataTag = "push_notification",
        metadata = mutableMapOf<String, Any>().apply {
            param["notification_id"]?.let { put("notification_id", it) }
            param["experiment_id"]?.let { put("experiment_id", it) }
            put("delivery_status", "dismissed")
        }
    )

    fun pushClicked(param: Map<String, Any>) = createDebugLog("sdk_info",
        level = DebugLog.LogLevel.INFO,
        message = "Push notification clicked",
        metadataTag = "push_notification",
        metadata = mutableMapOf<String, Any>().apply {
            param["notification_id"]?.let { put("notification_id", it) }
            param["experiment_id"]?.let { put("experiment_id", it) }
            // cta_id is recorded only for clicks, when it is supplied.
            param["cta_id"]?.let { put("cta_id", it) }
            put("delivery_status", "clicked")
        }
    )


    // ---- sdk_info: network API ----

    /**
     * Dispatches a network or config related event by its name; unknown names give null.
     */
    fun trackEvent(eventName: String, param: Map<String, Any>): Map<String, Any>? = when (eventName) {
        "trackConfigFetchStarted" -> trackConfigFetchStarted(param)
        "trackDataSync" -> trackDataSync(param)
        "trackConfigFetchResult" -> trackConfigFetchResult(param)
        "wepTrackApiFetchSuccess" -> wepTrackApiFetchSuccess(param)
        "wepTrackApiFetchFailed" -> wepTrackApiFetchFailed(param)
        "trackNetworkDebugEvent" -> trackNetworkDebugEvent(param)
        else -> null
    }

    /**
     * Reached through trackEvent under the name trackNetworkDebugEvent; the request url is stored
     * under endpoint.
     */
    private fun trackNetworkDebugEvent(param: Map<String, Any>): Map<String, Any> {
        val url = param["url"] as? String
        val success = param["success"] as? Boolean ?: false
        val errorMessage = param["error_message"] as? String
        val metadata = mutableMapOf<String, Any>().apply {
            url?.let { put("endpoint", it) }
            (param["status_code"])?.let { put("status_code", it) }
            put("success", success)
            errorMessage?.let { put("error_message", it) }
        }

        // The message reads "api call success" or "api call failed", and the level follows success
        // in the same way.
        return createDebugLog("api_call",
            level = if (success) DebugLog.LogLevel.INFO else DebugLog.LogLevel.ERROR,
            message = "api call ${if (success) "success" else "failed"}",
            metadataTag = "API",
            metadata = metadata
        )
    }


    // ---- sdk_info: config & API fetch ----

    private fun trackConfigFetchStarted(param: Map<String, Any>): Map<String, Any> {
        // A missing topic prints as null in the message and is left out of metadata.
        val topic = param["topic"] as? String
        return createDebugLog("api_call",
            message = "Fetching config for topic: $topic",
            metadataTag = "API",
            metadata = mutableMapOf<String, Any>().apply {
                param["config_url"]?.let { put("endpoint", it) }
                // method is always GET, whatever the input.
                put("method", "GET")
                topic?.let { put("topic", it) }
            }
        )
    }

    /**
     * Stores the topic under endpoint and response_code under status_code, so topic "abc" with
     * code 200 gives "Config abc response: 200".
     */
    private fun trackConfigFetchResult(param: Map<String, Any>): Map<String, Any> {
        val success = param["success"] as? Boolean ?: false
        val topic = param["topic"] as? String

        return createDebugLog("api_call",
            level = if (success) DebugLog.LogLevel.INFO else DebugLog.LogLevel.ERROR,
            message = "Config $topic response: ${param["response_code"]}",
            metadataTag = "API",
            metadata = mutableMapOf<String, Any>().apply {
                topic?.let { put("endpoint", it) }
                param["response_code"]?.let { put("status_code", it) }
                put("success", success)
            }
        )
    }


    // ---- Misc ----

    fun campaignListReceived(params: Map<String, Any>): Map<String, Any> {
        // Both ids and channel are optional and the message is empty, so the event can carry no
        // payload at all.
        return createDebugLog("campaign_list_received",
            level = DebugLog.LogLevel.INFO,
            message = "",
            metadataTag = "campaign_list",
            metadata = mutableMapOf<String, Any>().apply {
                params["ids"]?.let { put("ids", it) }
                params["channel"]?.let { put("channel", it) }
            }
        )
    }

    /**
     * count is the size of rendering_ids when that value is a List and 0 otherwise, though the raw
     * value is still stored under ids.
     */
    fun renderingDispatched(params: Map<String, Any>): Map<String, Any> {
        val renderingIds = params["rendering_ids"] as? List<*>
        val count = renderingIds?.size ?: 0

        return createDebugLog("sdk_info",
            level = DebugLog.LogLevel.INFO,
            message = "Dispatching $count campaigns for rendering",
            metadataTag = "campaign",
            metadata = mutableMapOf<String, Any>().apply {
                params["rendering_ids"]?.let { put("ids", it) }
                put("count", count)
                put("channel", "inapp")
            }
        )
    }

    /**
     * Missing or non-List ids become an empty list, so the event always carries ids and count,
     * with count 0 in that case.
     */
    fun inAppEvaluationCompleted(params: Map<String, Any>): Map<String, Any> {
        val ids = params["ids"] as? List<*> ?: emptyList<Any>()

        return createDebugLog("campaign_evaluation_completed",
            level = DebugLog.LogLevel.INFO,
            message = "InApp evaluation completed",
            metadataTag = "campaign",
            metadata = mutableMapOf<String, Any>().apply {
                put("channel", "inapp")
                put("ids", ids)
                put("count", ids.size)
                put("action", "evaluation_completed")
            }
        )
    }

    /**
     * Mirrors inAppEvaluationCompleted, with the channel set to inline and its own message.
     */
    fun inlineEvaluationCompleted(params: Map<String, Any>): Map<String, Any> {
        val ids = params["ids"] as? List<*> ?: emptyList<Any>()

        return createDebugLog("campaign_evaluation_completed",
            level = DebugLog.LogLevel.INFO,
            message = "Inline evaluation completed",
            metadataTag = "campaign",
            metadata = mutableMapOf<String, Any>().apply {
                put("channel", "inline")
                put("ids", ids)
                put("count", ids.size)
                put("action", "evaluation_completed")
            }
        )
    }

    /**
     * Private, and reached through trackEvent under the name trackDataSync.
     */
    private fun trackDataSync(param: Map<String, Any>): Map<String, Any> {
        val success = param["success"] as? Boolean ?: false
        val reason = param["reason"] as? String
        // The message is chosen in order: the success text, then the caller's reason, then a
        // default error text.
        val message = when {
            success -> "Events synced successfully"
            reason != null -> reason
            else -> "Error while syncing events"
        }
        return createDebugLog(
            tag = if (success) "sdk_info" else "sdk_error",
            message = message,
            level = when {
                success -> DebugLog.LogLevel.INFO
                else -> DebugLog.LogLevel.ERROR
            },
            metadataTag = "event_syncing",
            metadata = mutableMapOf<String, Any>("success" to success).apply {
                param["event_count"]?.let { put("event_count", it) }
                reason?.let { put("reason", it) }
            }
        )
    }


    // ---- sdk_info: base check & error reporting ----

    fun baseCheckResult(param: Map<String, Any>): Map<String, Any> {
        // excluded=true means the campaign is blocked by target activity exclusion, and it flips
        // every choice below: tag, level, message and error_info content.
        val excluded = param["excluded"] as? Boolean ?: false
        val campaignId = param["campaign_id"] as? String
        val screenPath = param["current_screen_path"] as? String
        val tag = if (excluded) "base_check_failed" else "rule_passed"
        // An excluded campaign's message names the current screen, such as "target_activity:
        // Home"; otherwise the message is the campaign id or an empty string.
        val message = if (excluded) {
            "target_activity: $screenPath"
        } else {
            campaignId ?: ""
        }

        return createDebugLog(tag,
            level = if (excluded) DebugLog.LogLevel.ERROR else DebugLog.LogLevel.INFO,
            message = message,
            metadataTag = "error_info",
            metadata = mutableMapOf<String, Any>().apply {
                if (excluded) put("message", "failed_reason: Target activity exclusion at $screenPath")
                if (excluded) put("category", "campaign")
            },
            tags = listOf(
                createTag("campaign",
                    metadata = mutableMapOf<String, Any>().apply {
                        campaignId?.let { put("id", it) }
                        put("channel", "inapp")
                    }
                ),
                createTag(if (excluded) "error" else "info"),
                createTag("campaign_basecheck_failed",
                    metadata = mutableMapOf<String, Any>().apply {
                        screenPath?.let { put("current_screen", it) }
                        // target_activities is renamed to excluded_screens, next to the current
                        // screen and the exclusion flag.
                        param["target_activities"]?.let { put("excluded_screens", it) }
                        put("is_excluded", excluded)
                    }
                )
            )
        )
    }

    /**
     * Unlike appCrashedInPreviousSession, reported errors are marked recoverable, with the
     * category unknown.
     */
    fun errorReported(param: Map<String, Any>): Map<String, Any> {
        val message = param["message"] as? String
        val stacktrace = param["stacktrace"] as? String

        return createDebugLog("sdk_error",
            level = DebugLog.LogLevel.ERROR,
            message = message ?: "",
            metadataTag = "error",
            metadata = mutableMapOf<String, Any>().apply {
                param["type"]?.let { put("type", it) }
                message?.let { put("message", it) }
                put("category", "unknown")
                put("recoverable", true)
                // The stack trace is stored only when it is passed as a String.
                stacktrace?.let { put("stacktrace", it) }
            }
        )
    }


    // ---- sdk_info: location & deep link ----

    fun geofenceTransition(param: Map<String, Any>): Map<String, Any> {
        // The message joins the id and the transition type, printing null for either one that is
        // missing.
        val geofenceId = param["geofence_id"] as? String

        return createDebugLog("sdk_info",
            level = DebugLog.LogLevel.INFO,
            message = "GeoFence $geofenceId ${param["transition_type"]}",
            metadataTag = "WELocation Module",
            metadata = mutableMapOf<String, Any>().apply {
                geofenceId?.let { put("geofence_id", it) }
                param["transition_type"]?.let { put("transition_type", it) }
                param["latitude"]?.let { put("latitude", it) }
                param["longitude"]?.let { put("longitude", it) }
            }
        )
    }

    /**
     * Falls back to "no uri" for the message when uri is missing or not a String.
     */
    fun deepLinkReceived(param: Map<String, Any>): Map<String, Any> {
        val uri = param["uri"] as? String

        return createDebugLog("sdk_info",
            level = DebugLog.LogLevel.INFO,
            message = uri ?: "no uri",
            metadataTag = "SDK Info",
            metadata = mutableMapOf<String, Any>().apply {
                uri?.let { put("uri", it) }
                param["type"]?.let { put("type", it) }
                param["handled"]?.let { put("handled", it) }
            }
        )
    }

    /**
     * A missing identifier prints as null in the message and is left out of metadata.
     */
    fun pushPayloadReceived(param: Map<String, Any>): Map<String, Any> {
        val identifier = param["identifier"] as? String

        return createDebugLog("sdk_info",
            level = DebugLog.LogLevel.INFO,
            message = "Push payload received: $identifier",
            metadataTag = "push_notification",
            metadata = mutableMapOf<String, Any>().apply {
                identifier?.let { put("identifier", it) }
            }
        )
    }


    // ---- In-app rendering ----

    fun inAppRenderingStarted(param: Map<String, Any>): Map<String, Any> {
        // Logs the start of an in-app render under the campaign_rendered tag, the same tag a
        // finished render uses; experiment_id becomes id.
        val experimentId = param["experiment_id"] as? String

        return createDebugLog("campaign_rendered",
            level = DebugLog.LogLevel.INFO,
            message = "Rendering In-App for notification: $experimentId",
            metadataTag = "campaign",
            metadata = mutableMapOf<String, Any>().apply {
                experimentId?.let { put("id", it) }
                param["variation_id"]?.let { put("variation_id", it) }
                put("channel", "inapp")
            },
            tags = listOf(
                createTag("in-app",
                    metadata = mutableMapOf<String, Any>().apply {
                        param["is_control_group"]?.let { put("is_control_group", it) }
                        param["is_test"]?.let { put("is_test", it) }
                    }
                )
            )
        )
    }

    // ---- Campaign evaluation, user & events ----

    fun campaignsEvaluated(params: Map<String, Any>): Map<String, Any> {
        // evaluated_ids falls back to an empty list only for counting; the raw value is copied
        // when present, even if it is not a List.
        val evaluatedIds = params["evaluated_ids"] as? List<*> ?: emptyList<Any>()

        return createDebugLog("sdk_info",
            level = DebugLog.LogLevel.INFO,
            message = "Evaluated ${evaluatedIds.size} campaigns",
            metadataTag = "campaign",
            metadata = mutableMapOf<String, Any>().apply {
                params["evaluated_ids"]?.let { put("evaluated_ids", it) }
                // execution_chain is turned into text with toString, or "[]" when absent, so the
                // stored value is always a String.
                put("execution_chain", params["execution_chain"]?.toString() ?: "[]")
                put("count", evaluatedIds.size)
            }
        )
    }

    /**
     * Both attribute builders share createUserAttributeEvent and differ only in action, tag and
     * message.
     */
    fun userAttributesUpdated(param: Map<String, Any>): Map<String, Any> =
        createUserAttributeEvent(
            action = "set",
            attributes = param["attributes"],
            tag = "user_attribute_updated",
            message = "User attributes updated"
        )

    fun userAttributesDeleted(param: Map<String, Any>): Map<String, Any> =
        createUserAttributeEvent(
            action = "delete",
            attributes = param["attributes"],
            tag = "user_attribute_deleted",
            message = "User attributes deleted"
        )

    /**
     * The reason appears as both message and metadata; a missing reason leaves the message empty.
     */
    fun userAttributeUpdateFailed(param: Map<String, Any>): Map<String, Any> {
        val reason = param["reason"] as? String
        return createDebugLog("sdk_warning",
            level = DebugLog.LogLevel.WARNING,
            message = reason ?: "",
            metadataTag = "User Update",
            metadata = mutableMapOf<String, Any>().apply {
                param["attribute_name"]?.let { put("attribute_name", it) }
                param["reason"]?.let { put("reason", it) }
            }
        )
    }

    /**
     * Goes through createCustomEvent, which stores the attributes under event_data and leaves them
     * out when null.
     */
    fun customEventTracked(param: Map<String, Any>): Map<String, Any> {
        val eventName = param["event_name"] as? String ?: ""
        val attributes = param["attributes"]
        return createCustomEvent(eventName = eventName, attributes = attributes, tag = "application_event_tracked")
    }

    /**
     * An empty event_name still yields the full sentence, with a blank where the name would be.
     */
    fun reservedEventNameUsed(param: Map<String, Any>): Map<String, Any> {
        val eventName = param["event_name"] as? String ?: ""
        return createDebugLog("sdk_error",
            level = DebugLog.LogLevel.ERROR,
            message = "Cannot use $eventName as custom event name since it is a reserved system event name.",
            metadataTag = "analytics",
            metadata = mutableMapOf<String, Any>("event_name" to eventName).apply {
                param["reason"]?.let { put("reason", it) }
                put("category", "analytics")
            }
        )
    }

    /**
     * Unlike customEventTracked, system_data and event_data are copied separately, and event_name
     * is always set.
     */
    fun applicationEventTracked(param: Map<String, Any>): Map<String, Any> {
        val eventName = param["event_name"] as? String ?: ""
        return createDebugLog("application_event_tracked",
            level = DebugLog.LogLevel.INFO,
            message = eventName,
            metadataTag = "application_event",
            metadata = mutableMapOf<String, Any>().apply {
                put("event_name", eventName)
                (param["system_data"])?.let { put("system_data", it) }
                (param["event_data"])?.let { put("event_data", it) }
            }
        )
    }

    /**
     * Push renders use the push channel; a missing notification_id prints as null in the message.
     */
    fun pushRendered(param: Map<String, Any>): Map<String, Any> {
        val notificationId = param["notification_id"] as? String

        return createDebugLog("campaign_rendered",
            level = DebugLog.LogLevel.INFO,
            message = "Rendering push: $notificationId",
            metadataTag = "campaign",
            metadata = mutableMapOf<String, Any>().apply {
                notificationId?.let { put("id", it) }
                param["experiment_id"]?.let { put("experiment_id", it) }
                put("channel", "push")
            },
            tags = listOf(
                createTag("push_notification",
                    metadata = mutableMapOf<String, Any>().apply {
                        param["style"]?.let { put("style", it) }
                    }
                )
            )
        )
    }

    /**
     * Shares the push metadata layout with the received, dismissed and clicked events, with
     * delivery_status set to deduplicated.
     */
    fun pushDeduplicated(param: Map<String, Any>): Map<String, Any> =
        createDebugLog("sdk_warning",
            level = DebugLog.LogLevel.WARNING,
            message = "Push already shown, skipping render",
            metadataTag = "push_notification",
            metadata = mutableMapOf<String, Any>().apply {
                param["notification_id"]?.let { put("notification_id", it) }
                param["experiment_id"]?.let { put("experiment_id", it) }
                put("delivery_status", "deduplicated")
            }
        )

    /**
     * A missing callback_type prints as null in the message and is left out of metadata.
     */
    fun callbackRegistered(param: Map<String, Any>): Map<String, Any> {
        val callbackType = param["callback_type"] as? String
        return createDebugLog("sdk_info",
            level = DebugLog.LogLevel.INFO,
            message = "$callbackType callback registered",
            metadataTag = "info",
            metadata = mutableMapOf<String, Any>().apply {
                callbackType?.let { put("type", it) }
            }
        )
    }

    /**
     * Builds the log directly rather than through createDebugLog, so the result is the bare log
     * data with no event_name wrapper.
     */
    fun screenNavigated(param: Map<String, Any>): Map<String, Any> {
        val screenName = param["screen_name"]
        val screenData = param["screen_data"]
        val debugLog = DebugLog()
        debugLog.tagName = "screen_navigated"
        debugLog.level = DebugLog.LogLevel.INFO
        debugLog.message = "Screen Name : $screenName"

        val tags = ArrayList<MutableMap<String, Any>>()
        // screen-navigated carries no metadata, and screen_details gets name and data only when
        // they are given.
        addTag(tags, "screen-navigated", emptyMap())
        addTag(tags, "screen_details", mutableMapOf<String, Any>().apply {
            screenName?.let { put("name", it) }
            screenData?.let { put("data", it) }
        })
        debugLog.tags = tags.toMutableList()

        // Returned without the event wrapper
        return debugLog.toDebugData()
    }

    /**
     * Returns null when tag is missing or not a String; attributes that are not a map are treated
     * as empty.
     */
    fun userAttributeEvent(param: Map<String, Any>): Map<String, Any>? {
        val tag = param["tag"] as? String ?: return null
        @Suppress("UNCHECKED_CAST")
        val attributes = (param["attributes"] as? Map<String, Any?>) ?: emptyMap()
        val isCustom = param["is_custom"] as? Boolean ?: false
        val tagList = DebugLog.TagList()
        val tagBuilder = tagList.TagBuilder(tag)
        var debugLogMessage = ""
        // For custom attributes the message is the fixed text custom_attribute; for the others it
        // ends up as the last key the map yields, so attributes first_name then email give email,
        // and no attributes give an empty message.
        if(isCustom){
            debugLogMessage = "custom_attribute"
            for ((key, value) in attributes) {
                tagBuilder.addMetadata(key, value)
            }
        } else {
            for ((key, value) in attributes) {
                debugLogMessage = key
                tagBuilder.addMetadata(key, value)
            }
        }
        tagBuilder.addToTags()

        // No tag name is set on this log, unlike logs built through createDebugLog, and the result
        // is returned without the event wrapper.
        val debugLog = DebugLog()
        debugLog.level = DebugLog.LogLevel.INFO
        debugLog.message = debugLogMessage
        debugLog.setMetadata(tagList.getTags())
        return debugLog.toDebugData()
    }

    /**
     * state becomes the message, and both state and message are always written, as empty strings
     * when absent.
     */
    fun sdkStateChanged(param: Map<String, Any>): Map<String, Any> {
        val state = param["state"] as? String ?: ""
        val message = param["message"] as? String ?: ""

        return createDebugLog("sdk_info",
            level = DebugLog.LogLevel.INFO,
            message = state,
            metadataTag = "SDK Info",
            metadata = mutableMapOf<String, Any>().apply {
                put("state", state)
                put("message", message)
                param["details"]?.let { put("details", it) }
            }
        )
    }

    // ---- Campaign evaluation start ----

    fun inAppRuleStarted(param: Map<String, Any>): Map<String, Any> {
        // Stores trigger_event_name under trigger_event and turns execution_chain into text the
        // same way campaignsEvaluated does.
        return createDebugLog("campaign_evaluation_started",
            level = DebugLog.LogLevel.INFO,
            message = "Campaign evaluation started",
            metadataTag = "campaign",
            metadata = mutableMapOf<String, Any>().apply {
                param["trigger_event_name"]?.let { put("trigger_event", it) }
                put("execution_chain", param["execution_chain"]?.toString() ?: "[]")
                put("action", "evaluation_started")
            }
        )
    }


    // ---- Push token ----

    fun pushTokenRejected(param: Map<String, Any>): Map<String, Any> {
        // Missing provider or reason become empty strings in the message, but metadata copies them
        // only when present, with provider renamed token_type.
        val provider = param["provider"] as? String ?: ""
        val reason = param["reason"] as? String ?: ""
        return createDebugLog("sdk_warning",
            level = DebugLog.LogLevel.WARNING,
            message = "$provider token rejected: $reason",
            metadataTag = "push_notification",
            metadata = mutableMapOf<String, Any>().apply {
                param["provider"]?.let { put("token_type", it) }
                param["reason"]?.let { put("reason", it) }
            }
        )
    }

    /**
     * Each token is copied only when present, so an empty param gives empty metadata under the
     * push_tokens tag.
     */
    fun pushTokens(param: Map<String, Any>): Map<String, Any> {
        return createDebugLog("push_tokens",
            level = DebugLog.LogLevel.INFO,
            message = "push_tokens",
            metadataTag = "push_tokens",
            metadata = mutableMapOf<String, Any>().apply {
                param["fcm_token"]?.let { put("fcm_token", it) }
                param["mi_token"]?.let { put("mi_token", it) }
                param["hw_token"]?.let { put("hw_token", it) }
            }
        )
    }

    /**
     * The message names the provider, and metadata stores provider as token_type beside the token
     * itself.
     */
    fun pushTokenRegistered(param: Map<String, Any>): Map<String, Any> {
        val provider = param["provider"] as? String ?: ""
        return createDebugLog("push_token_registered",
            level = DebugLog.LogLevel.INFO,
            message = "$provider token registered",
            metadataTag = "push_notification",
            metadata = mutableMapOf<String, Any>().apply {
                param["token"]?.let { put("token", it) }
                param["provider"]?.let { put("token_type", it) }
            }
        )
    }

    fun referrerCaptured(param: Map<String, Any>): Map<String, Any> {
        val success = param["success"] as? Boolean ?: false
        val reason = param["failure_reason"] as? String
        // A failure becomes an sdk_warning at WARNING, and a failure without a reason gets an
        // empty message.
        return createDebugLog(if (success) "sdk_info" else "sdk_warning",
            level = if (success) DebugLog.LogLevel.INFO else DebugLog.LogLevel.WARNING,
            message = when {
                success -> "Referrer captured"
                reason != null -> reason
                else -> ""
            },
            metadataTag = "SDK Info",
            metadata = mutableMapOf<String, Any>().apply {
                put("success", success)
                param["referrer_url"]?.let { put("referrer_url", it) }
                // failure_reason is recorded only on failure, so a reason sent with success=true
                // is ignored.
                if (!success && reason != null) put("failure_reason", reason)
            }
        )
    }

    fun locationUpdated(param: Map<String, Any>): Map<String, Any> = createDebugLog("sdk_info",
        level = DebugLog.LogLevel.INFO,
        message = "Location updated",
        metadataTag = "WELocation Module",
        metadata = mutableMapOf<String, Any>().apply {
            param["latitude"]?.let { put("latitude", it) }
            param["longitude"]?.let { put("longitude", it) }
        }
    )

    /**
     * A missing strategy prints as null in the message and is left out of metadata.
     */
    fun locationStrategy(param: Map<String, Any>): Map<String, Any> {
        val strategy = param["strategy"] as? String
        return createDebugLog("sdk_info",
            level = DebugLog.LogLevel.INFO,
            message = "Location tracking strategy: $strategy",
            metadataTag = "WELocation Module",
            metadata = mutableMapOf<String, Any>().apply {
                strategy?.let { put("strategy", it) }
            }
        )
    }

    /**
     * Logs under campaign_rendered with the inline channel; campaign_id is stored as id in the
     * campaign metadata and again as campaign_id in the render_engine tag.
     */
    fun renderingFinished(param: Map<String, Any>): Map<String, Any> {
        val campaignId = param["campaign_id"] as? String

        return createDebugLog("campaign_rendered",
            level = DebugLog.LogLevel.INFO,
            message = "Rendering finished",
            metadataTag = "campaign",
            metadata = mutableMapOf<String, Any>().apply {
                campaignId?.let { put("id", it) }
                put("channel", "inline")
            },
            tags = listOf(
                createTag("render_engine",
                    metadata = mutableMapOf<String, Any>().apply {
                        campaignId?.let { put("campaign_id", it) }
                    }
                )
            )
        )
    }

    fun viewTriggered(param: Map<String, Any>): Map<String, Any> = buildEvent(
        tag = "sdk_info",
        level = DebugLog.LogLevel.INFO,
        message = "WEP: onViewTrigger | PID: ${param["campaign_id"]}",
        metadataTag = "callback",
        metadata = mapOf("campaign_id" to param["campaign_id"])
    )

    /**
     * The message records why the campaign was passed over, as in "abc skipped: order 5 > min 2",
     * and any missing value prints as null.
     */
    fun campaignSkipped(param: Map<String, Any>): Map<String, Any> {
        val campaignId = param["campaign_id"] as? String
        return createDebugLog("sdk_info",
            level = DebugLog.LogLevel.INFO,
            message = "${campaignId} skipped: order ${param["campaign_order"]} > min ${param["current_min_order"]}",
            metadataTag = "campaign",
            metadata = mutableMapOf<String, Any>().apply {
                campaignId?.let { put("id", it) }
                param["campaign_order"]?.let { put("campaign_order", it) }
                param["current_min_order"]?.let { put("current_min_order", it) }
            }
        )
    }


    // ==================== Shared helpers ====================

    fun wrapEvent(eventName: String, debugData: Map<String, Any>): Map<String, Any> {
        // Every wrapped event has exactly these two keys: event_name, which createDebugLog fills
        // with the log tag, and debug_data_map, which holds the log data.
        val event = mutableMapOf<String, Any>()
        event["event_name"] = eventName
        event["debug_data_map"] = debugData
        return event
    }

    /**
     * Attributes of any type are stored as given under attributes, and left out when null; action
     * is always present.
     */
    private fun createUserAttributeEvent(
        action: String,
        attributes: Any?,
        tag: String,
        message: String
    ): Map<String, Any> {
        return createDebugLog(tag,
            level = DebugLog.LogLevel.INFO,
            message = message,
            metadataTag = "user",
            metadata = mutableMapOf<String, Any>("action" to action).apply {
                attributes?.let { put("attributes", it) }
            }
        )
    }

    /**
     * The event name is both the message and a metadata entry, and the attributes go under
     * event_data.
     */
    private fun createCustomEvent(
        eventName: String,
        attributes: Any?,
        tag: String
    ): Map<String, Any> {
        return createDebugLog(tag,
            level = DebugLog.LogLevel.INFO,
            message = eventName,
            metadataTag = "application_event",
            metadata = mutableMapOf<String, Any>("event_name" to eventName).apply {
                attributes?.let {
                    put("event_data", it)
                }
            }
        )
    }

    /**
     * Shared by the two campaign fetch events; endpoint is the fixed label passed in, not the
     * request url.
     */
    private fun createNetworkApiEvent(
        endpoint: String,
        success: Boolean,
        param: Map<String, Any>
    ): Map<String, Any> {
        val metadata = mutableMapOf<String, Any>(
            "endpoint" to endpoint,
            "success" to success
        ).apply {
            (param["campaign_id"])?.let { put("campaign_id", it) }
            (param["variation_id"])?.let { put("variation_id", it) }

            // Success events keep url and failures keep error_message, so a single event never
            // carries both.
            if (success) {
                (param["url"])?.let { put("url", it) }
            } else {
                (param["error_message"])?.let { put("error_message", it) }
            }
        }
        return createDebugLog("api_call",
            level = if (success) DebugLog.LogLevel.INFO else DebugLog.LogLevel.ERROR,
            message = "",
            metadataTag = "network",
            metadata = metadata
        )
    }

    /**
     * A public helper that drops null values before passing the metadata on, because
     * createDebugLog takes only non-null values.
     */
    fun createSdkInfo(message: String, metadataData: Map<String, Any?>): Map<String, Any> {
        val metadata = mutableMapOf<String, Any>()

        metadataData.forEach{
            if (it.value != null) {
                metadata[it.key] = it.value!!
            }
        }

        return createDebugLog("sdk_info",
            level = DebugLog.LogLevel.INFO,
            message = message,
            metadataTag = "SDK Info",
            metadata = metadata
        )
    }

    /**
     * Creates a debug log with the given tag and any further tags, wrapped as an event
     */
    private fun createDebugLog(
        tag: String,
        level: DebugLog.LogLevel = DebugLog.LogLevel.INFO,
        message: String,
        metadataTag: String,
        metadata: Map<String, Any> = emptyMap(),
        tags: List<Pair<String, Map<String, Any>>> = emptyList()
    ): Map<String, Any> {
        // Builds the log in a fixed order: its fields first, then the metadata tag as the first
        // tag, then the extra tags in list order.
        val debugLog = DebugLog()
        debugLog.tagName = tag
        debugLog.level = level
        debugLog.message = message

        val tagMaps = ArrayList<MutableMap<String, Any>>()
        // The primary tag goes first, so an extra tag with the same name would be merged into it
        // rather than listed twice.
        addTag(tagMaps, metadataTag, metadata)
        tags.forEach { (name, tagMetadata) ->
            addTag(tagMaps, name, tagMetadata)
        }
        debugLog.tags = tagMaps.toMutableList()

        // The log tag doubles as the event name, so tags such as rule_passed also name the wrapped
        // event.
        return wrapEvent(tag, debugLog.toDebugData())
    }

    /**
     * Only pairs a name with its metadata; addTag does any merging later.
     */
    private fun createTag(name: String, metadata: Map<String, Any> = emptyMap()): Pair<String, Map<String, Any>> =
        name to metadata

    /**
     * Merges the metadata into an existing tag of the same name, or appends a new tag
     */
    private fun addTag(tags: MutableList<MutableMap<String, Any>>, tagName: String, metadata: Map<String, Any>) {
        // An empty tag name throws IllegalArgumentException from require.
        require(tagName.isNotEmpty()) { "tag cannot be null or empty" }
        // Tags are matched by their tag entry, and the first match wins.
        val existing = tags.firstOrNull { tagName == it["tag"] }
        if (existing != null) {
            // Later metadata overwrites earlier values under the same key; if the stored metadata
            // is not a mutable map, the merge is skipped.
            @Suppress("UNCHECKED_CAST")
            (existing["metadata"] as? MutableMap<String, Any>)?.putAll(metadata)
        } else {
            // Stores a copy of the metadata, so later merges into this tag do not change the
            // caller's map.
            tags.add(mutableMapOf("tag" to tagName, "metadata" to metadata.toMutableMap()))
        }
    }

    /**
     * Builds an event whose metadata carries the inline channel and the non-null values given
     */
    fun buildEvent(
        tag: String,
        level: DebugLog.LogLevel,
        message: String,
        metadataTag: String,
        metadata: Map<String, Any?>
    ): Map<String, Any> {
        // channel is written first, so a channel key in the given metadata would replace inline.
        val processedMetadata = mutableMapOf<String, Any>()
        processedMetadata["channel"] = "inline"

        // Null values are skipped, so a call with a missing campaign_id ends up with only the
        // channel entry.
        metadata.forEach { (key, value) ->
            if (value != null) {
                processedMetadata[key] = value
            }
        }

        return createDebugLog(tag,
            level = level,
            message = message,
            metadataTag = metadataTag,
            metadata = processedMetadata
        )
    }
}
