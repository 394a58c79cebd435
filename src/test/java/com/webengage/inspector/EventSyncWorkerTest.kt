/*
 * Runs EventSyncWorker.doWork against a stored session and a FakeListener that answers the upload
 * path, then checks the requests made, the database rows left and the preferences written. run
 * stores the session, installs the listener and initialises InspectorManager before it builds the
 * worker, so every worker sees a ready manager. tearDown resets the singletons so rows and prefs
 * don't carry over between tests.
 */
package com.webengage.inspector

import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import com.webengage.inspector.worker.EventSyncWorker
import kotlinx.coroutines.runBlocking
import org.json.JSONArray
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Job 15: EventSyncWorker sends, counts failures and stops the inspector. */
@RunWith(RobolectricTestRunner::class)
class EventSyncWorkerTest {
    private val context = RuntimeEnvironment.getApplication()
    private val db = InspectorDatabase.getInstance(context)

    /**
     * expiresAt defaults to one hour ahead, and passing a time in the past makes the stored token
     * expired.
     */
    private fun run(listener: FakeListener, expiresAt: Long = System.currentTimeMillis() + 3_600_000): Result {
        storeSession(context, expiresAt)
        InspectorManager.getInstance().listener = listener
        InspectorManager.getInstance().initialize(context)
        return runBlocking { EventSyncWorker(context, WorkerParameters()).doWork() }
    }

    @After
    fun tearDown() = resetInspector(context)

    @Test
    fun sendsTenAtATimeWithTheSyncTokenAndDeletesSentRows() {
        // The 25 rows go out in batches of 10, 10 and 5, and the null-valued gone key shows that
        // null fields are stripped before sending.
        repeat(25) { db.insertEvent("""{"n":$it,"gone":null}""") }
        val listener = FakeListener { 200 to """{"data":10}""" }
        assertEquals(Result.success(), run(listener))
        val posts = listener.posts()
        assertEquals(listOf(10, 10, 5), posts.map { JSONArray(it.third).length() })
        // Every batch is posted to debug/m2.jpg under the base URL, with the sync token as a
        // bearer header.
        assertTrue(posts.all { it.first == "${BASE}debug/m2.jpg" && it.second["Authorization"] == "Bearer sync-1" })
        val first = JSONArray(posts[0].third).getJSONObject(0)
        assertEquals(0, first.getInt("n"))
        // Each sent object gets isDebugLog added, and the first object sent has n=0, so rows leave
        // oldest first.
        assertTrue(first.getBoolean("isDebugLog") && !first.has("gone"))
        assertEquals(0, db.count())
    }

    @Test
    fun fiveNetworkFailuresStartAOneMinuteBackoff() {
        db.insertEvent("{}")
        // Status -1 counts as a network failure. Four runs still return success and set no
        // backoff; the fifth sets WE_BACKOFF_UNTIL about one minute ahead and keeps the row.
        val listener = FakeListener { -1 to null }
        repeat(4) { assertEquals(Result.success(), run(listener)) }
        assertEquals(0L, InspectorPrefs.getLong(context, "WE_BACKOFF_UNTIL"))
        run(listener)
        val wait = InspectorPrefs.getLong(context, "WE_BACKOFF_UNTIL") - System.currentTimeMillis()
        assertTrue(wait in 55_000..60_000)
        assertEquals(1, db.count())
    }

    @Test
    fun expiredTokenClearsAll() {
        db.insertEvent("{}")
        val listener = FakeListener { 200 to """{"data":1}""" }
        // An expired session stops before any request is made: the worker fails, and clearAll
        // leaves the prefs and rows empty.
        assertEquals(Result.failure(), run(listener, System.currentTimeMillis() - 1))
        assertTrue(cleared(context) && listener.calls.isEmpty())
    }

    @Test
    fun stopReplyClearsAll() {
        db.insertEvent("{}")
        // A reply whose data is stop also fails the worker and clears everything.
        assertEquals(Result.failure(), run(FakeListener { 200 to """{"data":"stop"}""" }))
        assertTrue(cleared(context))
    }
}
