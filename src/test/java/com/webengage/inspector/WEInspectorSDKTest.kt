/*
 * Tests WEInspectorSDK start-up and InspectorManager event logging against a stored session, a
 * FakeListener and the real InspectorDatabase. restart seeds a session and one event and checks
 * that the first initializeSDK only loads the stored data without any request. It then calls
 * initializeSDK again so the second call takes the revalidation path, and each test waits for the
 * sync or clearing that follows.
 */
package com.webengage.inspector

import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class WEInspectorSDKTest {
    private val context = RuntimeEnvironment.getApplication()
    private val config = mapOf<String, Any?>("base_url" to BASE, "license_code" to "lc")

    @After
    fun tearDown() = resetInspector(context)

    /** Job 12: the first call loads the stored session; the restart path revalidates it. */
    private fun restart(validation: Pair<Int, String>): FakeListener {
        // Only validate.js gets the given answer, and every upload is accepted.
        val listener = FakeListener { if (it == "validate.js") validation else 200 to """{"data":1}""" }
        storeSession(context)
        InspectorDatabase.getInstance(context).insertEvent("""{"event_name":"e1"}""")
        val sdk = WEInspectorSDK.getInstance()
        assertTrue(sdk.initializeSDK(context, config, listener))
        assertEquals(config, InspectorManager.getInstance().getCachedData())
        assertTrue(listener.calls.isEmpty())
        // The second call returns true at once; validation and any sync that follows are only seen
        // later, which is why the tests poll with waitFor.
        assertTrue(sdk.initializeSDK(context, config, listener))
        return listener
    }

    @Test
    fun restartWithValidSessionSyncs() {
        val listener = restart(200 to """{"valid":true}""")
        // The seeded e1 row is posted once validation passes.
        assertTrue(waitFor { listener.posts().any { "e1" in it.third!! } })
    }

    @Test
    fun restartWithInvalidSessionOrNon200ValidationClearsAll() {
        // Both a valid:false body and a non-200 status clear the session and rows, and
        // resetInspector between the two cases gives the second restart fresh singletons.
        restart(200 to """{"valid":false}""")
        assertTrue(waitFor { cleared(context) })
        resetInspector(context)
        val listener = restart(401 to """{"error":"expired"}""")
        assertTrue(waitFor { cleared(context) })
        assertTrue(listener.posts().isEmpty())
    }

    /** Job 14: events are stored only while inspection is on; the first one starts a sync. */
    @Test
    fun logEventStoresAndFirstEventStartsSync() {
        val manager = InspectorManager.getInstance()
        val listener = FakeListener { 200 to """{"data":1}""" }
        manager.listener = listener
        manager.initialize(context)
        // Inspection is not on yet, so this event is not stored, which the body check below
        // confirms.
        runBlocking { manager.logEvent(mapOf("event_name" to "off")) }
        storeSession(context)
        WEInspectorSDK.getInstance().logEvent(mapOf("event_name" to "first", "x" to null))
        // Storing the first event starts a sync without the test running a worker itself.
        assertTrue(waitFor { listener.posts().size == 1 })
        val body = listener.posts()[0].third!!
        assertTrue("first" in body && "off" !in body)
    }

    @Test
    fun noSyncIsStartedDuringBackoff() {
        val listener = FakeListener { 200 to """{"data":1}""" }
        storeSession(context)
        // A backoff ending one minute ahead blocks the sync: the event is still stored, but no
        // call is made within one second.
        InspectorPrefs.putLong(context, "WE_BACKOFF_UNTIL", System.currentTimeMillis() + 60_000)
        InspectorManager.getInstance().listener = listener
        InspectorManager.getInstance().initialize(context)
        runBlocking { InspectorManager.getInstance().logEvent(mapOf("event_name" to "e")) }
        assertEquals(1, InspectorDatabase.getInstance(context).count())
        assertFalse(waitFor(1) { listener.calls.isNotEmpty() })
    }

    @Test
    fun databaseKeepsTheNewest1000Rows() {
        val db = InspectorDatabase.getInstance(context)
        // Inserting 1001 rows evicts the oldest one, so the lowest remaining id holds n=1.
        repeat(1001) { db.insertEvent("""{"n":$it}""") }
        assertEquals(1000, db.count())
        db.readableDatabase.rawQuery("SELECT eventJson FROM inspector_events ORDER BY id LIMIT 1", null).use {
            it.moveToFirst()
            assertEquals("""{"n":1}""", it.getString(0))
        }
    }
}
