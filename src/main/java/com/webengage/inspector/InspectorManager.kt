/*
 * Coordinates the event inspector as a process-wide singleton: it gates logging on an enabled flag
 * kept in the we_inspector_prefs preferences, stores events in InspectorDatabase and hands them to
 * EventSyncWorker through WorkManager. initialize must run first to set the context; until then
 * logging, scheduling and preference writes are skipped. Logging the first event into an empty
 * table starts one network-constrained sync unless a stored backoff time has not yet passed.
 * clearAll cancels pending sync work, empties the table, resets the stored counters and disables
 * inspection.
 */
package com.webengage.inspector

import android.content.Context

import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager

import com.webengage.inspector.worker.EventSyncWorker

import java.util.concurrent.TimeUnit

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

import org.json.JSONObject

internal class InspectorManager {

    lateinit var appContext: Context
    @JvmName("appContextOrNull") fun getAppContext(): Context? = if (::appContext.isInitialized) appContext else null
    var listener: WEInspectorListener? = null
    var config: Map<String, Any?>? = null
    fun getCachedData() = config
    private var isSDKReadyForInspection = false
    private var inspectorAPIData: Map<String, Any>? = null
    val inspectorApiData get() = inspectorAPIData
    private var pendingValidation: Map<String, Any>? = null
    /**
     * Serializes the insert and the count that follows it, so the count seen by logEvent includes
     * its own row.
     */
    private val inspectorMutex = Mutex()
    /**
     * SupervisorJob keeps one failed launched task from cancelling the others on this IO scope.
     */
    val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())
    companion object {
        @Volatile
        private var instance: InspectorManager? = null

        fun getInstance(): InspectorManager = instance ?: synchronized(this) {
            instance ?: InspectorManager().also { instance = it }
        }
    }


    /**
     * The unique name event_sync with APPEND_OR_REPLACE chains a new request after unfinished sync
     * work instead of running a second copy in parallel, and replaces a chain that has already
     * failed or been cancelled.
     */
    fun scheduleSync(delayMillis: Long) {
        if (!::appContext.isInitialized) return
        val constraints = Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .build()
        val workRequest = OneTimeWorkRequest.Builder(EventSyncWorker::class.java)
            .setConstraints(constraints)
            .apply { if (delayMillis > 0) setInitialDelay(delayMillis, TimeUnit.MILLISECONDS) }
            .build()
        WorkManager.getInstance(appContext).enqueueUniqueWork(
            "event_sync",
            ExistingWorkPolicy.APPEND_OR_REPLACE,
            workRequest,
        )
    }


    fun triggerSync() {        
        val prefs = appContext.getSharedPreferences("we_inspector_prefs", Context.MODE_PRIVATE)
        val backoffUntil = prefs.getLong("WE_BACKOFF_UNTIL", 0L)
        // A stored value of zero means no backoff; for example, backoffUntil 40000 at a current
        // time of 10000 skips the sync and logs 30s remaining.
        if (backoffUntil > 0 && System.currentTimeMillis() < backoffUntil) {
            val remainingSec = (backoffUntil - System.currentTimeMillis()) / 1000
            InspectorLogger.d("Sync skipped — in backoff until ${remainingSec}s from now")
            return
        }
        scheduleSync(delayMillis = 0)
    }
    

    /**
     * Returns the stored enabled flag, and only when it is true is the saved API data loaded from
     * WE_INSPECTOR_DATA.
     */
    fun initialize(context: Context): Boolean {
        this.appContext = context
        val prefs = context.getSharedPreferences("we_inspector_prefs", Context.MODE_PRIVATE)
        isSDKReadyForInspection = prefs.getBoolean("WE_INSPECTOR_ENABLED", false)
        InspectorLogger.d("init() - isSDKReadyForInspection: $isSDKReadyForInspection")
        if(isSDKReadyForInspection){
            val dataJson = appContext.getSharedPreferences("we_inspector_prefs", Context.MODE_PRIVATE).getString("WE_INSPECTOR_DATA", null)
            inspectorAPIData = dataJson?.let {
                // Copies top-level keys only, so nested values stay JSONObject or JSONArray;
                // unparsable text leaves the data null.
                try {
                    val json = JSONObject(it)
                    val apiData = mutableMapOf<String, Any>()
                    val keys = json.keys()
                    while (keys.hasNext()) {
                        val key = keys.next()
                        apiData[key] = json.get(key)
                    }
                    apiData
                } catch (e: Exception) { null }
            }
            InspectorLogger.d("init() - inspectorAPIData loaded: ${inspectorAPIData != null}, keys: ${inspectorAPIData?.keys}")
            if (inspectorAPIData != null && pendingValidation != null) {
                scope.launch {
                    val event = pendingValidation
                    pendingValidation = null
                    triggerSync()
                    InspectorLogger.d("Event sent => $event")
                }
            }
        }
        return isSDKReadyForInspection
    }

    fun clearAll(context: Context) {
        // Falls back to the given context's application context, so clearing works even before
        // initialize has run.
        if (!::appContext.isInitialized) appContext = context.applicationContext
        WorkManager.getInstance(appContext).cancelUniqueWork("event_sync")
        InspectorDatabase.getInstance(appContext).writableDatabase.delete("inspector_events", null, null)
        InspectorPrefs.putLong(appContext, "WE_EMPTY_SYNC_CYCLES", 0L)
        InspectorPrefs.putLong(appContext, "WE_SYNC_FAILURES", 0L)
        InspectorPrefs.putLong(appContext, "WE_BACKOFF_UNTIL", 0L)
        setReadyForInspection(false)
        setInspectorApiData(null)
    }

    /**
     * Re-reads the stored flag whenever a context exists, so the preference value overrides the
     * in-memory field.
     */
    fun isReadyForInspection(): Boolean {
        if (::appContext.isInitialized) {
            isSDKReadyForInspection = appContext.getSharedPreferences("we_inspector_prefs", Context.MODE_PRIVATE).getBoolean("WE_INSPECTOR_ENABLED", false)
        }
        return isSDKReadyForInspection
    }

    fun setInspectorApiData(data: Map<String, Any>?) {
        InspectorLogger.d("Setting inspectorAPIData: $data")
        inspectorAPIData = data
        if (::appContext.isInitialized) InspectorPrefs.saveData(appContext, data)
    }

    fun setReadyForInspection(ready: Boolean) {
        InspectorLogger.d("Setting isSDKReadyForInspection to $ready")
        isSDKReadyForInspection = ready
        if (::appContext.isInitialized) InspectorPrefs.setEnabled(appContext, ready)
    }

    /**
     * Returns silently when inspection is off or initialize has not run; any JSON or database
     * exception is dropped, so a failed event stores nothing and schedules nothing.
     */
    suspend fun logEvent(data: Map<String, Any?>) {
        if (!isReadyForInspection() || !::appContext.isInitialized) return
        try {
            val eventJson = JSONObject(data)
            var currentCount = 0
            inspectorMutex.withLock {
                InspectorDatabase.getInstance(appContext).insertEvent(eventJson.toString())
                currentCount = InspectorDatabase.getInstance(appContext).count()
            }
            // The first stored event starts a sync cycle
            if (currentCount == 1) triggerSync()
        } catch (_: Exception) {
        }
    }
}
