/*
 * Shared helpers for the inspector tests: a fake network listener, writers and readers for the
 * we_inspector_prefs preferences, a polling wait and a reset of the singletons. Tests store a
 * session, run code that calls FakeListener.doNetworkCall, then read back the recorded calls and
 * the stored state. tearDown calls resetInspector so the next test starts with empty singletons.
 */
package com.webengage.inspector

import android.content.Context
import androidx.work.WorkManager
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.job
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.robolectric.util.ReflectionHelpers

const val BASE = "http://inspector.test/"

/** Answers each request by its debug/ path: (status, body); status -1 stands for no server. */
class FakeListener(var answer: (path: String) -> Pair<Int, String?>) : WEInspectorListener {
    /**
     * Copy-on-write, because worker and network threads append calls while the test thread reads
     * them.
     */
    val calls = CopyOnWriteArrayList<Triple<String, Map<String, String>, String?>>()

    override fun doNetworkCall(context: Context, url: String, method: String, headers: Map<String, String>, body: String?): Map<String, Any?> {
        calls += Triple(url, headers, body)
        // Only the part after debug/ and before any query is passed to answer, so answers can
        // match on names such as m2.jpg or validate.js.
        val (status, data) = answer(url.substringAfter("debug/").substringBefore('?'))
        // The body goes back as a byte stream, and a null body stays null.
        return mapOf("status" to status, "data" to data?.byteInputStream(), "error" to null)
    }

    /**
     * Uploads are the calls to m2.jpg, so pairing and validation calls are left out.
     */
    fun posts() = calls.filter { it.first.endsWith("m2.jpg") }
}

fun storeSession(context: Context, expiresAt: Long = System.currentTimeMillis() + 3_600_000) {
    InspectorPrefs.saveData(context, mapOf("session_id" to "s1", "token" to "t1", "token_to_sync" to "sync-1",
        "expires_at" to expiresAt, "base_url" to BASE))
    InspectorPrefs.setEnabled(context, true)
}

fun stored(context: Context) = context.getSharedPreferences("we_inspector_prefs", Context.MODE_PRIVATE)

/**
 * Cleared means the enabled flag was written as false (a missing flag reads true here), the
 * session data key is gone and the event table is empty.
 */
fun cleared(context: Context) = !stored(context).getBoolean("WE_INSPECTOR_ENABLED", true) &&
    !stored(context).contains("WE_INSPECTOR_DATA") && InspectorDatabase.getInstance(context).count() == 0

fun storedData(context: Context) = JSONObject(stored(context).getString("WE_INSPECTOR_DATA", "{}")!!)

/**
 * Polls every 20 ms until done returns true, and returns false when time runs out instead of
 * throwing.
 */
fun waitFor(seconds: Int = 5, done: () -> Boolean): Boolean {
    val end = System.currentTimeMillis() + seconds * 1000L
    while (!done()) { if (System.currentTimeMillis() > end) return false; Thread.sleep(20) }
    return true
}

/** The singletons outlive a test: stop the running sync work, clear what they stored and drop them. */
fun resetInspector(context: Context) {
    val work = WorkManager.getInstance(context)
    // The job behind the WorkManager instance's scope field is cancelled and joined, so no sync
    // coroutine is still running when the data is cleared below.
    runBlocking { ReflectionHelpers.getField<CoroutineScope>(work, "scope").coroutineContext.job.cancelAndJoin() }
    InspectorManager.getInstance().clearAll(context)
    InspectorDatabase.getInstance(context).close()
    // Nulling each class's static instance makes the next getInstance build a fresh object.
    listOf(InspectorManager::class.java, WEInspectorSDK::class.java, InspectorDatabase::class.java, WorkManager::class.java)
        .forEach { ReflectionHelpers.setStaticField(it, "instance", null) }
}
