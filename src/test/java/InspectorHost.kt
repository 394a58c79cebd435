/*
 * Start command of the inspector library: mvn test -Dtest=InspectorHost -Devents=<file>.
 * Each line of the file is "<functionName> <json-map>" (# starts a comment).
 */
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.widget.TextView
import com.google.gson.Gson
import com.webengage.debugserver.DebugServer
import com.webengage.inspector.R
import com.webengage.inspector.WEInspectorListener
import com.webengage.inspector.WEInspectorSDK
import com.webengage.inspector.activity.InspectorDeepLinkActivity
import java.io.File
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class InspectorHost {

    /** Does the inspector's requests over real HTTP. */
    object HttpListener : WEInspectorListener {
        /**
         * Returns status, data and error; data is the raw response stream, not read here, taken
         * from the error stream for statuses of 400 and up.
         */
        override fun doNetworkCall(
            context: Context, url: String, method: String, headers: Map<String, String>, body: String?
        ): Map<String, Any?> = try {
            val c = URL(url).openConnection() as HttpURLConnection
            c.requestMethod = method
            headers.forEach { (k, v) -> c.setRequestProperty(k, v) }
            // With no body no output stream is opened, so nothing is sent after the headers.
            if (body != null) {
                c.doOutput = true
                c.outputStream.use { it.write(body.toByteArray()) }
            }
            val status = c.responseCode
            mapOf("status" to status, "data" to (if (status < 400) c.inputStream else c.errorStream), "error" to null)
        } catch (e: IOException) {
            // Only IOException is mapped, to status -1 with its message; other exceptions leave
            // the method.
            mapOf("status" to -1, "data" to null, "error" to e.message)
        }
    }

    /**
     * Polls every 50 ms until done is true or the time runs out (10 gives a 10000 ms deadline); it
     * returns either way, so what follows prints whatever state was reached.
     */
    private fun waitUntil(seconds: Int, done: () -> Boolean) {
        val end = System.currentTimeMillis() + seconds * 1000L
        while (!done() && System.currentTimeMillis() < end) Thread.sleep(50)
    }

    @Test
    fun run() {
        // The events file comes from the system property named "events"; without it the run stops
        // with the usage message.
        val file = File(System.getProperty("events") ?: error("usage: mvn test -Dtest=InspectorHost -Devents=<file>"))
        val context = RuntimeEnvironment.getApplication()
        val server = DebugServer().start()
        // The session id and token registered here are the ones the pairing link below carries, so
        // the pairing can find this session.
        server.addSession(DebugServer.Session("host-session", "host-token", "host-license", "host-sync-token", "2h"))
        println("debug server at ${server.baseUrl}")
        val config = mapOf("base_url" to server.baseUrl, "license_code" to "host-license", "device_id" to "host-device", "env" to "IN")
        val sdk = WEInspectorSDK.getInstance()
        println("initializeSDK -> ${sdk.initializeSDK(context, config, HttpListener)}")

        // Uri.encode escapes the JSON so it survives as the data query parameter.
        val link = "weinspector://pair?data=" + Uri.encode("""{"session_id":"host-session","token":"host-token"}""")
        val screen = Robolectric.buildActivity(InspectorDeepLinkActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup().get()
        val title = screen.findViewById<TextView>(R.id.titleText)!!
        // The main looper is idled on every poll so posted UI work runs; waiting ends once the
        // title leaves "Connecting..." or after 10 s.
        waitUntil(10) { shadowOf(Looper.getMainLooper()).idle(); title.text != "Connecting..." }
        val message = screen.findViewById<TextView>(R.id.messageText)!!.text.toString().replace('\n', ' ')
        println("screen: ${title.text} | $message")

        var logged = 0
        // Blank lines and lines starting with # are skipped; each line splits at its first
        // whitespace run, so "trackX {"a":1}" gives the name trackX and the map, and a line
        // without a map uses "{}".
        file.readLines().map { it.trim() }.filter { it.isNotEmpty() && !it.startsWith("#") }.forEach { line ->
            val parts = line.split(Regex("\\s+"), limit = 2)
            @Suppress("UNCHECKED_CAST")
            val args = Gson().fromJson(parts.getOrElse(1) { "{}" }, Map::class.java) as Map<String, Any?>
            val event = sdk.buildEvent(parts[0], args)
            println("event ${parts[0]} -> $event")
            sdk.logEvent(event)
            logged++
        }
        // A lambda so each call recounts the events across every batch the server holds at that
        // moment.
        val received = { server.batches.sumOf { it.length() } }
        // Waits until at least as many events as were logged have arrived, or 30 s pass.
        waitUntil(30) { received() >= logged }
        server.batches.forEachIndexed { i, batch ->
            val names = (0 until batch.length()).map { batch.getJSONObject(it).optString("event_name") }
            println("server batch ${i + 1}: ${batch.length()} events $names")
        }

        // Initializing again acts as an app restart; the wait below then looks for at least two
        // validations on the server.
        println("initializeSDK (restart) -> ${sdk.initializeSDK(context, config, HttpListener)}")
        waitUntil(10) { server.validations.get() >= 2 }
        println("server validations: ${server.validations.get()}")
        sdk.logEvent(sdk.buildEvent("trackSessionCreated", mapOf("session_type" to "restart")))
        // Now one event more than the first round must have arrived.
        waitUntil(30) { received() > logged }
        println("server received after restart: ${server.batches.last()}")
        // Cancels the unique "event_sync" work so no sync is left queued against the server about
        // to stop.
        androidx.work.WorkManager.getInstance(context).cancelUniqueWork("event_sync")
        server.stop()
    }
}
