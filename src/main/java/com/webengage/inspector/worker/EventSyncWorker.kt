/*
 * Uploads locally stored inspector events to a server in batches of ten as a WorkManager coroutine
 * job, using a token, base URL and expiry read from a JSON blob in shared preferences. Counters
 * kept in InspectorPrefs for empty runs, network failures and a backoff deadline carry state from
 * one run to the next. Each run either deletes uploaded rows and asks InspectorManager to schedule
 * another run, or stops the inspector through clearAll when the token expires or the server
 * refuses.
 */
package com.webengage.inspector.worker

import android.content.Context

import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters

import com.webengage.inspector.InspectorDatabase
import com.webengage.inspector.InspectorEvent
import com.webengage.inspector.InspectorManager
import com.webengage.inspector.InspectorPrefs
import com.webengage.inspector.WEINetwork
import java.net.HttpURLConnection

import kotlinx.coroutines.delay

import org.json.JSONArray
import org.json.JSONObject


class EventSyncWorker(context: Context, params: WorkerParameters) :
    CoroutineWorker(context, params) {

    override suspend fun doWork(): Result {
        val prefs = applicationContext.getSharedPreferences("we_inspector_prefs", Context.MODE_PRIVATE)
        // A missing or unparseable config blob ends the run as a success, so nothing is sent and
        // no further run is scheduled.
        val inspectorData = prefs.getString("WE_INSPECTOR_DATA", null)?.let { jsonStr ->
            try {
                JSONObject(jsonStr).let { json ->
                    mutableMapOf<String, Any?>().also { map ->
                        json.keys().forEach { key -> map[key] = json.get(key) }
                    }
                }
            } catch (_: Exception) { null }
        } ?: return Result.success()

        val backoffUntil = applicationContext.getSharedPreferences("we_inspector_prefs", Context.MODE_PRIVATE)
            .getLong("WE_BACKOFF_UNTIL", 0L)
        // A stored deadline of 0 means no backoff is active.
        if (backoffUntil > 0 && System.currentTimeMillis() < backoffUntil) {
            log("In backoff period, retry after ${(backoffUntil - System.currentTimeMillis()) / 1000}s")
            // Suspends for only the time that remains in the backoff window rather than ending the
            // run, so the same run goes on to sync afterwards.
            delay(backoffUntil - System.currentTimeMillis())
            // The backoff has been waited out, so the failure state starts over.
            InspectorPrefs.putLong(applicationContext, "WE_BACKOFF_UNTIL", 0L)
            InspectorPrefs.putLong(applicationContext, "WE_SYNC_FAILURES", 0L)
        }

        // JSON numbers can come back as Int, Long or Double depending on their size and form, and
        // the value may also be stored as a string, so each case is turned into a Long.
        val expiresAt = when (val v = inspectorData["expires_at"]) {
            is Long -> v
            is Int -> v.toLong()
            is Double -> v.toLong()
            is String -> v.toLongOrNull()
            else -> null
        }
        // The value is compared against wall-clock milliseconds, and a missing or non-positive
        // value means there is no expiry.
        if (expiresAt != null && expiresAt > 0 && System.currentTimeMillis() > expiresAt) {
            log("Token expired (expiresAt=$expiresAt, now=${System.currentTimeMillis()}), stopping inspector")
            InspectorManager.getInstance().clearAll(applicationContext)
            return Result.failure()
        }

        val token = inspectorData["token_to_sync"] as? String
        val baseUrl = inspectorData["base_url"] as? String
        if (token == null || baseUrl == null) {
            return Result.success()
        }

        val db = InspectorDatabase.getInstance(applicationContext)
        val totalCount = db.count()
        log("Total events in DB: $totalCount")
        if (totalCount == 0) {
            // Counts back-to-back runs that found no events, and resets to 0 once a run finds any.
            // For example, a stored 5 becomes 6, so the counter is cleared and no new run is
            // scheduled, which stops the polling after five rescheduled empty checks.
            var emptyCycles = InspectorPrefs.getLong(applicationContext, "WE_EMPTY_SYNC_CYCLES")
            emptyCycles += 1
            if (emptyCycles >= 6) {
                InspectorPrefs.putLong(applicationContext, "WE_EMPTY_SYNC_CYCLES", 0L)
                return Result.success()
            }
            InspectorPrefs.putLong(applicationContext, "WE_EMPTY_SYNC_CYCLES", emptyCycles)
            InspectorManager.getInstance().scheduleSync(10000L)
            return Result.success()
        }
        InspectorPrefs.putLong(applicationContext, "WE_EMPTY_SYNC_CYCLES", 0L)

        log("Starting sync - Count: $totalCount")

        val network = WEINetwork()

        // Batch into chunks of 10 events.
        val batchSize = 10
        // This is a ceiling division taken once at the start: 25 events give (25 + 9) / 10 = 3
        // batches.
        var totalBatches = (totalCount + batchSize - 1) / batchSize
        var currentBatchIndex = 0

        while (currentBatchIndex < totalBatches) {
            // There is no offset because each successful batch deletes its rows, so the oldest ten
            // rows left are always the next batch.
            val cursor = db.readableDatabase.query(
                "inspector_events",
                arrayOf("id", "eventJson", "timestamp"),
                null, null, null, null,
                "timestamp ASC",
                batchSize.toString()
            )
            val batch = mutableListOf<InspectorEvent>()
            cursor.use {
                while (it.moveToNext()) {
                    val id = it.getLong(0)
                    val json = it.getString(1)
                    val ts = it.getLong(2)
                    batch.add(InspectorEvent(id, json, ts))
                }
            }

            // This ends the loop early if rows were removed elsewhere after the count was taken.
            if (batch.isEmpty()) break

            val currentBatch = batch
            log("Syncing batch ${currentBatchIndex + 1}/$totalBatches with ${currentBatch.size} events")

            // Build JSON array and POST.
            val payload = JSONArray()
            // Defaults are filled in for isDebugLog, event_data and log_level, where log_level is
            // copied from a nested debug object and falls back to "info".
            currentBatch.forEach { event ->
                val eventObj = JSONObject(event.eventJson)
                // Ensure the isDebugLog flag is present
                if (!eventObj.has("isDebugLog")) eventObj.put("isDebugLog", true)
                // Ensure an event_data field is present
                if (!eventObj.has("event_data")) eventObj.put("event_data", "")
                // Ensure log_level at top-level
                val dbg = eventObj.optJSONObject("debug")
                if (dbg != null && !eventObj.has("log_level")) {
                    eventObj.put("log_level", dbg.optString("log_level", "info"))
                }
                // Strip null-valued fields.
                val nullKeys = mutableListOf<String>()
                // Null keys are gathered first and removed in a second pass, so the key iterator
                // is not changed while it is in use.
                eventObj.keys().forEach { key -> if (eventObj.isNull(key)) nullKeys.add(key) }
                nullKeys.forEach { eventObj.remove(it) }
                payload.put(eventObj)
            }
            if (currentBatchIndex == 0) {
                val sampleJson = currentBatch.firstOrNull()?.eventJson?.take(500)
                log("First event sample: $sampleJson")
            }
            val body = payload.toString()

            val result = network.syncEvents(baseUrl, applicationContext, token, body)

            // The stop or error check runs before the status code check, so a 200 response can
            // still shut the inspector down.
            if (result.responseData != null) {
                try {
                    val responseJson = JSONObject(result.responseData)
                    val statusField = responseJson.optString("data", "")
                    if (statusField == "stop" || statusField == "error") {
                        log("Server returned '$statusField' — stopping inspector")
                        InspectorManager.getInstance().clearAll(applicationContext)
                        return Result.failure()
                    }
                } catch (_: Exception) {
                    // Response JSON parse failed — ignore
                }
            }

            if (result.statusCode == HttpURLConnection.HTTP_OK) {
                val batchIds = currentBatch.map { it.id }
                if (batchIds.isNotEmpty()) {
                    // One ? placeholder is built per id, so three ids give "id IN (?,?,?)" with
                    // the ids passed as string arguments.
                    db.writableDatabase.delete(
                        "inspector_events",
                        "id IN (${batchIds.joinToString(",") { "?" }})",
                        batchIds.map { it.toString() }.toTypedArray()
                    )
                }
                InspectorPrefs.putLong(applicationContext, "WE_SYNC_FAILURES", 0L)
                currentBatchIndex++
                log("Batch $currentBatchIndex synced successfully")
                continue
            }

            // A status of -1 is handled as a network failure. The run returns success so that only
            // scheduleSync decides when the next attempt happens.
            if (result.statusCode == -1) {
                var failureCount = InspectorPrefs.getLong(applicationContext, "WE_SYNC_FAILURES")
                failureCount += 1
                InspectorPrefs.putLong(applicationContext, "WE_SYNC_FAILURES", failureCount)
                log("Batch failed due to network issue (failure #$failureCount)")

                // On the fifth consecutive failure, a deadline one minute ahead is stored and the
                // next run is scheduled for one minute later. The backoff check at the top of
                // doWork then waits out any time left and resets both counters.
                if (failureCount >= 5) {
                    val waitTime = 60_000L
                    val resumeAt = System.currentTimeMillis() + waitTime
                    InspectorPrefs.putLong(applicationContext, "WE_BACKOFF_UNTIL", resumeAt)
                    log("$failureCount consecutive failures — entering backoff for 1 minute")
                    InspectorManager.getInstance().scheduleSync(waitTime)
                } else {
                    InspectorManager.getInstance().scheduleSync(10_000)
                }
                return Result.success()
            }

            // Any status other than 200 or -1 clears the inspector data, so no further runs are
            // scheduled.
            log("Sync returned non-200 status (${result.statusCode}), stopping inspector")
            InspectorManager.getInstance().clearAll(applicationContext)
            return Result.failure()
        }

        // Reached only after every batch counted at the start has been uploaded, or when the table
        // emptied early.
        InspectorManager.getInstance().scheduleSync(10_000)
        return Result.success()
    }

    // Diagnostic messages are built but not emitted.
    @Suppress("UNUSED_PARAMETER")
    private fun log(message: String) {
    }
}
