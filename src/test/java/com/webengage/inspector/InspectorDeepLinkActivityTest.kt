package com.webengage.inspector

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.webengage.inspector.activity.InspectorDeepLinkActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Job 16: the pairing screen. */
@RunWith(RobolectricTestRunner::class)
class InspectorDeepLinkActivityTest {
    private val context = RuntimeEnvironment.getApplication()
    /**
     * expires_in of 2h is expected to become an expires_at about 7,200,000 ms ahead.
     */
    private val valid = 200 to """{"valid":true,"session_id":"s1","token_to_sync":"sync-1","expires_in":"2h"}"""
    private lateinit var screen: InspectorDeepLinkActivity

    private fun open(link: String, listener: FakeListener): String {
        WEInspectorSDK.getInstance().initializeSDK(context, mapOf("base_url" to BASE, "license_code" to "lc"), listener)
        screen = Robolectric.buildActivity(InspectorDeepLinkActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup().get()
        return title()
    }

    private fun title(): String {
        val title = screen.findViewById<TextView>(R.id.titleText)!!
        waitFor { shadowOf(Looper.getMainLooper()).idle(); title.text != "Connecting..." }
        return title.text.toString()
    }

    private fun retry(): String {
        screen.findViewById<Button>(R.id.actionButton)!!.performClick()
        return title()
    }

    /**
     * The JSON is URL-encoded into the data query parameter.
     */
    private fun link(data: String) = "weinspector://pair?data=" + Uri.encode(data)

    @After
    fun tearDown() = resetInspector(context)

    @Test
    fun pairsValidatesAndStoresTheSession() {
        // The first call goes to debug/pairing.js and carries the link's token as
        // token_to_validate; the other path answers with the valid reply.
        val listener = FakeListener { if (it == "pairing.js") 200 to "{}" else valid }
        assertEquals("Inspector Connected", open(link("""{"session_id":"s1","token":"t1"}"""), listener))
        val pairing = Uri.parse(listener.calls[0].first)
        assertEquals("${BASE}debug/pairing.js", pairing.toString().substringBefore('?'))
        assertEquals("t1", pairing.getQueryParameter("token_to_validate"))
        val data = storedData(context)
        assertEquals("sync-1", data.getString("token_to_sync"))
        assertEquals(BASE, data.getString("base_url"))
        // 7,200,000 ms is two hours, and the lower bound allows 100 s between saving and reading.
        assertTrue(data.getLong("expires_at") - System.currentTimeMillis() in 7_100_000..7_200_000)
        assertTrue(InspectorManager.getInstance().isReadyForInspection())
    }

    @Test
    fun badDataShowsErrorWithRetryAndNoDataCloses() {
        val listener = FakeListener { valid }
        // Data that is not JSON fails before any request, so retrying shows the same error and the
        // listener stays empty. A link with no data parameter finishes the activity at once.
        assertEquals("Invalid Data", open(link("not json"), listener))
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.cancelButton)!!.visibility)
        assertEquals("Invalid Data", retry())
        assertTrue(listener.calls.isEmpty())
        open("weinspector://pair", listener)
        assertTrue(screen.isFinishing)
    }

    @Test
    fun noServerAndFailedValidationOfferRetry() {
        // Calls take answers in order. The first pairing call finds no server. On the first retry
        // pairing succeeds and validation says invalid. On the second retry both succeed, so each
        // retry repeats pairing before it validates.
        val answers = ArrayDeque(listOf(-1 to null, 200 to "{}", 200 to """{"valid":false,"error":"expired"}""", 200 to "{}", valid))
        assertEquals("Connection Error", open(link("""{"session_id":"s1","token":"t1"}"""), FakeListener { answers.removeFirst() }))
        assertEquals("Validation Failed", retry())
        assertEquals("expired", screen.findViewById<TextView>(R.id.messageText)!!.text.toString())
        assertEquals("Inspector Connected", retry())
    }
}
