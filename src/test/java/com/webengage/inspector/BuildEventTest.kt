/*
 * Checks how WEInspectorSDK.buildEvent turns a callback name and its argument map into an
 * inspector event map, and how tags are assembled before LogSender wraps them. The helpers dig
 * debug_data out from under debug_data_map and re-key the tags list by each entry's tag, so
 * assertions can look up a tag's metadata by name.
 */
package com.webengage.inspector

import org.junit.Assert.assertEquals
import org.junit.Test

/** Job 13: each callback name gives its event; tags are built by DebugLog.TagList and LogSender. */
class BuildEventTest {
    /**
     * buildEvent is called on a fresh instance with no initialize step, so it must work without a
     * context.
     */
    private val sdk = WEInspectorSDK()

    @Suppress("UNCHECKED_CAST")
    private fun debugData(event: Map<String, Any?>) = (event["debug_data_map"] as Map<String, Any?>)["debug_data"] as Map<String, Any?>

    @Suppress("UNCHECKED_CAST")
    private fun tags(event: Map<String, Any?>) =
        (debugData(event)["tags"] as List<Map<String, Any?>>).associate { it["tag"] to it["metadata"] }

    @Test
    fun namesReachTheirFactoryEvents() {
        // The null-valued x is dropped, and provider turns into token_type in the
        // push_notification metadata.
        val token = sdk.buildEvent("trackPushTokenRegistered", mapOf("provider" to "FCM", "token" to "tk", "x" to null))
        assertEquals("push_token_registered", token["event_name"])
        assertEquals(mapOf("token" to "tk", "token_type" to "FCM"), tags(token)["push_notification"])
        val crash = sdk.buildEvent("trackAppCrash", emptyMap())
        assertEquals("critical", debugData(crash)["log_level"])
        val fetch = sdk.buildEvent("trackConfigFetchStarted", mapOf("topic" to "t"))
        assertEquals("Fetching config for topic: t", debugData(fetch)["log"])
    }

    @Test
    fun unknownNameGivesGenericEvent() {
        // For an unknown name the event is sdk_info with the name as its log and log_level taken
        // from the args. The tag arg names a tag whose metadata keeps tag and url but drops the
        // null code.
        val event = sdk.buildEvent("somethingNew", mapOf("log_level" to "warning", "tag" to "net", "url" to "u", "code" to null))
        assertEquals("sdk_info", event["event_name"])
        assertEquals("somethingNew", debugData(event)["log"])
        assertEquals("warning", debugData(event)["log_level"])
        assertEquals(mapOf("tag" to "net", "url" to "u"), tags(event)["net"])
    }

    @Test
    fun pushRenderResultWithAndWithoutSuccess() {
        // When success is true the event is campaign_rendered and failure_reason is ignored. With
        // success absent the event is campaign_render_failed at error level, and the reason
        // becomes both the log and a push_notification field next to success false.
        val ok = sdk.buildEvent("trackPushRenderResult", mapOf("success" to true, "notification_id" to "n1", "failure_reason" to "r"))
        assertEquals("campaign_rendered", ok["event_name"])
        assertEquals("Push rendered", debugData(ok)["log"])
        assertEquals(mapOf("tag" to "push_notification", "success" to true), tags(ok)["push_notification"])
        assertEquals(mapOf("tag" to "campaign", "id" to "n1", "channel" to "push"), tags(ok)["campaign"])
        val failed = sdk.buildEvent("trackPushRenderResult", mapOf("failure_reason" to "r"))
        assertEquals("campaign_render_failed", failed["event_name"])
        assertEquals("error", debugData(failed)["log_level"])
        assertEquals("r", debugData(failed)["log"])
        assertEquals(mapOf("tag" to "push_notification", "success" to false, "failure_reason" to "r"), tags(failed)["push_notification"])
    }

    @Test
    fun tagListMergesByTagAndLogSenderWrapsUnderMessageId() {
        val list = DebugLog.TagList()
        // addMetadata skips null values, and addToTags returns the list, so a second builder for
        // the same tag merges into the existing entry instead of adding another one.
        list.TagBuilder("user").addMetadata("a", 1).addMetadata("skip", null).addToTags()
            .TagBuilder("user").addMetadata("b", 2).addToTags()
        assertEquals(listOf(mapOf("tag" to "user", "metadata" to mapOf("a" to 1, "b" to 2))), list.getTags())
        val log = DebugLog().apply { message = "m"; tagName = "sdk_info" }
        @Suppress("UNCHECKED_CAST")
        val event = LogSender.send(log, ArrayList(list.getTags()) as ArrayList<Map<String, Any>>, InspectorEventFactory, "msg-1")
        assertEquals("msg-1", event["event_name"])
        assertEquals(setOf("user", "info", "sdk_info"), tags(event).keys)
    }
}
