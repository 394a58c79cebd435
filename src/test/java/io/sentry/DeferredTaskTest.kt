/*
 * Exercises DeferredTask, which is built from a kind number and two arguments, by running one task
 * per kind and checking the effect on the objects handed in. The effects checked are integrations
 * installed once, scope values written to files in a cache folder, Sentry-tagged log lines, a
 * recorder's frame, a strict mode policy, a future, a receiver, a spotlight upload and a
 * CrashGuard block.
 */
package io.sentry

import android.graphics.Color
import android.graphics.Rect
import android.os.Bundle
import androidx.fragment.app.strictmode.FragmentStrictMode
import androidx.fragment.app.strictmode.Violation
import androidx.work.impl.workers.ConstraintTrackingWorker
import com.google.common.util.concurrent.SettableFuture
import crashshield.CrashGuard
import io.sentry.android.core.AnrIntegration
import io.sentry.android.core.SentryAndroidOptions
import io.sentry.android.core.SystemEventsBreadcrumbsIntegration
import io.sentry.android.replay.x_2
import io.sentry.protocol.E_2
import io.sentry.protocol.t_2
import java.io.File
import java.util.zip.GZIPInputStream
import login.LoginEventLogger
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog
import payloads.Payload
import receivers.Receiver

@RunWith(RobolectricTestRunner::class)
class DeferredTaskTest {
    private val dir = File(RuntimeEnvironment.getApplication().cacheDir, "scope")
    /**
     * Scope files are written under this cache folder, which the kind 7, 8, 9 and 11 tasks fill.
     */
    private val options = SentryAndroidOptions().apply { cacheDirPath = dir.path }

    /**
     * Counts the Sentry-tagged log lines that contain the text, so a message logged twice counts
     * twice.
     */
    private fun logged(text: String) = ShadowLog.getLogsForTag("Sentry").count { text in it.msg }

    @Test
    fun job23_eachBranchDoesItsTask() {
        val anr = AnrIntegration()
        val events = SystemEventsBreadcrumbsIntegration()
        // Each install task runs twice to check that the second run logs no second installed
        // message.
        repeat(2) {
            DeferredTask(1, anr, options).run()
            DeferredTask(2, events, options).run()
        }
        assertTrue(anr.b && events.e)
        assertEquals(1, logged("AnrIntegration installed."))
        assertEquals(1, logged("SystemEventsBreadcrumbsIntegration installed."))

        val observer = io.sentry.cache.f(options)
        val replayId = t_2()
        // Kinds 7, 8 and 11 write the passed value as JSON to replay.json, user.json and
        // transaction.json. Kind 9 adds one line per call to breadcrumbs.json, and passing null to
        // kind 8 or 11 deletes that file.
        DeferredTask(7, observer, replayId).run()
        DeferredTask(8, observer, E_2("u1", "ann")).run()
        DeferredTask(11, observer, "checkout").run()
        DeferredTask(9, observer, d("tap", "ui")).run()
        DeferredTask(9, observer, d("scroll", "ui")).run()
        assertEquals("\"$replayId\"", File(dir, "replay.json").readText())
        assertTrue("\"u1\"" in File(dir, "user.json").readText())
        assertEquals("\"checkout\"", File(dir, "transaction.json").readText())
        val crumbs = File(dir, "breadcrumbs.json").readLines()
        assertTrue(crumbs.size == 2 && "tap" in crumbs[0] && "scroll" in crumbs[1])
        DeferredTask(8, observer, null).run()
        DeferredTask(11, observer, null).run()
        assertFalse(File(dir, "user.json").exists() || File(dir, "transaction.json").exists())

        // A throwing task is caught and logged rather than rethrown: kind 12 logs a serialization
        // failure and kind 5 a WindowRecorder.capture failure, once each.
        DeferredTask(12, observer, Runnable { error("boom") }).run()
        DeferredTask(5, com.google.android.exoplayer2.source.smoothstreaming.a_2 { error("boom") }, options).run()
        assertEquals(1, logged("Serialization task failed"))
        assertEquals(1, logged("Failed to execute task WindowRecorder.capture"))

        val collector = io.sentry.android.core.internal.util.m()
        DeferredTask(3, collector, options.logger).run()
        assertTrue(collector.j != null)

        var frame: android.graphics.Bitmap? = null
        val recorder = x_2({ frame = it }, 4, 4, 1f)
        DeferredTask(4, recorder, io.sentry.android.replay.viewhierarchy.d(Rect(0, 0, 2, 2), Color.RED)).run()
        assertSame(recorder.i_2, frame)
        assertEquals(Color.RED, recorder.maskPaint.color)
        assertTrue(recorder.n.get() && !recorder.l.get())

        val violation = Violation("reuse")
        var seen: Violation? = null
        // Kind 13 hands the violation to the policy's listener, while kind 14 throws it, and
        // runCatching captures it for comparison.
        DeferredTask(13, FragmentStrictMode.Policy { seen = it }, violation).run()
        assertSame(violation, seen)
        assertSame(violation, runCatching { DeferredTask(14, "HomeFragment", violation).run() }.exceptionOrNull())

        val worker = ConstraintTrackingWorker()
        // Kind 15 passes a finished future's value on, so the worker's future yields done.
        DeferredTask(15, worker, SettableFuture.create<Any?>().apply { set("done") }).run()
        assertEquals("done", worker.future.get())

        val received = ArrayList<Payload>()
        // Kind 16 delivers the payload to the receiver unchanged.
        DeferredTask(16, Receiver { received += it }, Payload("p", 1)).run()
        assertEquals(listOf(Payload("p", 1)), received)
    }

    @Test
    fun spotlightSendsTheEnvelopeGzippedToTheConfiguredUrl() {
        // The expected body is the header line, an item header with type event and length 7 (the
        // byte count of {"a":1}), then the payload, each followed by a newline.
        val envelope = f1_2(mapOf("event_id" to "e1"), listOf(f1_2.Item("event", "{\"a\":1}".toByteArray())))
        LocalServer("{}").use { server ->
            options.spotlightConnectionUrl = server.url + "/stream"
            // The envelope is posted gzip-compressed to the configured spotlightConnectionUrl, and
            // the 200 answer is logged.
            DeferredTask(0, SpotlightIntegration(options), envelope).run()

            val request = server.requests.single()
            assertEquals("/stream", request.path)
            assertEquals("gzip", request.headers.getFirst("Content-Encoding"))
            val body = GZIPInputStream(request.body.inputStream()).reader().readText()
            assertEquals("{\"event_id\":\"e1\"}\n{\"type\":\"event\",\"length\":7}\n{\"a\":1}\n", body)
            assertEquals(1, logged("Envelope sent to spotlight: 200"))
        }
        // With null options nothing is sent, and a message about creating the connection is logged
        // instead.
        DeferredTask(0, SpotlightIntegration(null), envelope).run()
        assertEquals(1, logged("creating the connection to spotlight"))
    }

    @Test
    fun blockedCrashGuardLogsNothing() {
        val names = ArrayList<String>()
        val recording = LoginEventLogger { _, name -> names += name }
        // Kind 99 logs fb_mobile_login_heartbeat through the given logger.
        DeferredTask(99, recording, Bundle()).run()
        assertEquals(listOf("fb_mobile_login_heartbeat"), names)

        // With CrashGuard on, a logger that throws under kind -1 gets LoginEventLogger blocked, so
        // the later kind 99 run is skipped and names keeps one entry. The finally block turns the
        // global flag off again for other tests.
        CrashGuard.enabled = true
        try {
            DeferredTask(-1, LoginEventLogger { _, _ -> error("logger broke") }, Bundle()).run()
            DeferredTask(99, recording, Bundle()).run()
        } finally {
            CrashGuard.enabled = false
        }
        assertTrue(CrashGuard.isBlocked(LoginEventLogger::class.java))
        assertEquals(1, names.size)
    }
}
