/*
 * Turns a pairing deep link into a validated inspector session. onCreate binds the views, reads
 * the link's "data" query parameter and either closes or hands it to handleDeepLink.
 * handleDeepLink parses session_id and token from JSON, shows progress, then on the IO dispatcher
 * asks WEINetwork to pair and validate against InspectorManager's cached data. A valid response is
 * stored in InspectorManager with an absolute expiry and marked ready. Any failure shows an error
 * screen whose Retry re-runs the whole flow. Work runs in activityScope, which onDestroy cancels.
 */
package com.webengage.inspector.activity

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.webengage.inspector.InspectorManager
import com.webengage.inspector.R
import com.webengage.inspector.WEINetwork
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject

class InspectorDeepLinkActivity : Activity() {

    private lateinit var progressBar: ProgressBar
    private lateinit var titleText: TextView
    private lateinit var messageText: TextView
    private lateinit var statusIcon: TextView
    private lateinit var actionButton: Button
    private lateinit var cancelButton: Button

    /**
     * UI updates after withContext happen on the main thread; cancelling in onDestroy keeps a
     * pending validation from touching views of a destroyed activity.
     */
    private val activityScope = CoroutineScope(Dispatchers.Main + SupervisorJob())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_inspector_deep_link)

        progressBar = findViewById(R.id.progressBar)
        titleText = findViewById(R.id.titleText)
        messageText = findViewById(R.id.messageText)
        statusIcon = findViewById(R.id.statusIcon)
        actionButton = findViewById(R.id.actionButton)
        cancelButton = findViewById(R.id.cancelButton)

        // A link without the parameter closes silently; the null check inside handleDeepLink
        // serves the Retry path, which re-reads the intent.
        val dataParam = extractDataParam()
        if (dataParam != null) {
            handleDeepLink(dataParam)
        } else {
            finish()
        }
    }

    /**
     * Uri.getQueryParameter throws for non-hierarchical URIs, so such links yield null instead of
     * crashing.
     */
    private fun extractDataParam(): String? {
        return try {
            intent?.data?.getQueryParameter("data")
        } catch (e: Exception) {
            null
        }
    }

    private fun handleDeepLink(dataParam: String?) {
        if (dataParam == null) {
            showError("Invalid deep link", "No data parameter found in the URL.")
            return
        }

        // Only session_id and token are copied and other keys are ignored; a JSON object with
        // neither, such as {"foo":1}, gives an empty map, which takeIf turns into null and handles
        // like malformed JSON.
        val incomingData: Map<String, String>? = try {
            val json = JSONObject(dataParam)
            val output = mutableMapOf<String, String>()
            if (json.has("session_id")) output["session_id"] = json.getString("session_id")
            if (json.has("token")) output["token"] = json.getString("token")
            output.takeIf { it.isNotEmpty() }
        } catch (e: Exception) {
            InspectorLog.error("Failed to parse inspector data: ${e.message}")
            null
        }
        if (incomingData == null) {
            showError("Invalid Data", "Failed to decode inspector session data.")
            return
        }

        showProgress("Connecting...", "Validating inspector session")

        activityScope.launch {
            // The network call itself reports failures through its Result
            val result = withContext(Dispatchers.IO) {
                val network = WEINetwork()
                val manager = InspectorManager.getInstance()
                // With no cached app data, an empty map is sent rather than skipping the call.
                val appData = manager.getCachedData() ?: emptyMap()
                network.pairAndValidateDebugSession(appData, incomingData, applicationContext)
            }

            result.getOrNull()?.let { response ->
                if (response["valid"] == true) {
                    val manager = InspectorManager.getInstance()
                    // The manager gets a context here before it receives the API data, unless one
                    // is already set.
                    if (manager.getAppContext() == null) {
                        manager.initialize(applicationContext)
                    }
                    val apiData = LinkedHashMap<String, Any>()
                    // Missing response fields are stored as empty strings, so every key is always
                    // present.
                    apiData["session_id"] = response["session_id"] ?: ""
                    apiData["token"] = incomingData["token"] ?: ""
                    apiData["token_to_sync"] = response["token_to_sync"] ?: ""
                    apiData["expires_in"] = response["expires_in"] ?: ""
                    val currentTime = System.currentTimeMillis()
                    val expiresIn = response["expires_in"]
                    // parseExpiryTime returns a duration, so adding now gives an absolute time;
                    // for example, "2h30m" adds 9,000,000 ms, and a missing expires_in adds the
                    // 24-hour default.
                    apiData["expires_at"] = parseExpiryTime(expiresIn?.toString()) + currentTime
                    // base_url comes from the cached app data, not from the validation response.
                    apiData["base_url"] = manager.getCachedData()?.get("base_url") ?: ""
                    manager.setInspectorApiData(apiData)
                    manager.setReadyForInspection(true)
                    showSuccess()
                } else {
                    val error = response["error"]?.toString() ?: "Session could not be validated."
                    showError("Validation Failed", error)
                }
            }

            // A Result holds either a value or an exception, so only one of these two blocks runs.
            result.exceptionOrNull()?.let { error ->
                showError("Connection Error", error.message ?: "Unable to reach server.")
            }
        }
    }

    /**
     * Hiding both buttons prevents a second request from starting while one is in flight.
     */
    private fun showProgress(title: String, message: String) {
        statusIcon.visibility = View.GONE
        progressBar.visibility = View.VISIBLE
        titleText.text = title
        messageText.text = message
        actionButton.visibility = View.GONE
        cancelButton.visibility = View.GONE
    }

    private fun showSuccess() {
        progressBar.visibility = View.GONE
        statusIcon.visibility = View.VISIBLE
        statusIcon.text = "✓"
        statusIcon.setTextColor(ContextCompat.getColor(this, R.color.we_inspector_success))
        titleText.text = "Inspector Connected"
        messageText.text = "Session validated successfully.\nPlease restart the app to start debugging."
        actionButton.visibility = View.GONE
        cancelButton.visibility = View.VISIBLE
        cancelButton.text = "Close"
        cancelButton.setOnClickListener { finish() }
    }

    private fun showError(title: String, error: String) {
        progressBar.visibility = View.GONE
        statusIcon.visibility = View.VISIBLE
        statusIcon.text = "✗"
        statusIcon.setTextColor(ContextCompat.getColor(this, R.color.we_inspector_error))
        titleText.text = title
        messageText.text = error
        actionButton.visibility = View.VISIBLE
        actionButton.text = "Retry"
        actionButton.setBackgroundColor(ContextCompat.getColor(this, R.color.we_inspector_error))
        // Retry starts again from parsing, so a link that failed to parse fails the same way.
        actionButton.setOnClickListener {
            val dataParam = extractDataParam()
            handleDeepLink(dataParam)
        }
        cancelButton.visibility = View.VISIBLE
        cancelButton.text = "Close"
        cancelButton.setOnClickListener { finish() }
    }

    override fun onDestroy() {
        super.onDestroy()
        activityScope.cancel()
    }

    /**
     * Returns milliseconds and falls back to 24 hours (86,400,000) when the input is null, has no
     * match, sums to zero or throws.
     */
    private fun parseExpiryTime(expiresIn: String?): Long {
        if (expiresIn == null) return 24 * 60 * 60 * 1000

        return try {
            var millis = 0L
            // Match patterns like "2h", "30m", "10s"
            val regex = Regex("(\\d+)\\s*([hms])")
            // All matches are summed; for example, "1h 30m 10s" gives 3,600,000 + 1,800,000 +
            // 10,000 = 5,410,000. Other units such as "5d" match nothing, and digit runs too long
            // for a Long count as 0.
            regex.findAll(expiresIn).forEach { match ->
                val value = match.groupValues[1].toLongOrNull() ?: 0L
                val unit = match.groupValues[2]

                when (unit) {
                    "h" -> millis += value * 60 * 60 * 1000
                    "m" -> millis += value * 60 * 1000
                    "s" -> millis += value * 1000
                }
            }
            // An explicit "0s" also falls back to the default, because only the total is checked.
            if (millis == 0L) 24 * 60 * 60 * 1000 else millis
        } catch (e: Exception) {
            InspectorLog.error("Failed to parse expiry time: $expiresIn")
            24 * 60 * 60 * 1000
        }
    }
}
