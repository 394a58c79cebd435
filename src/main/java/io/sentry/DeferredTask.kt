/*
 * Runs one of many unrelated deferred jobs, chosen by taskIndex, so that one Runnable type can
 * carry different work to an executor. option and extra hold each job's two inputs and are cast to
 * whatever types the chosen branch needs, so a mismatched pair throws ClassCastException only when
 * run executes. The branches send an envelope to Spotlight, register the ANR and system-event
 * integrations once, fetch the Choreographer, and draw a replay frame. Others run guarded replay
 * tasks, write scope values to cache files, forward fragment strict-mode violations, pass a worker
 * future on, hand over a payload, and log a login heartbeat.
 */
package io.sentry

import android.graphics.Canvas
import android.graphics.Matrix
import android.os.Bundle
import android.view.Choreographer
import androidx.fragment.app.strictmode.FragmentStrictMode
import androidx.fragment.app.strictmode.Violation
import androidx.work.impl.workers.ConstraintTrackingWorker
import callbacks.NodeVisitor
import com.google.common.util.concurrent.ListenableFuture
import crashshield.CrashGuard
import io.sentry.android.core.AnrIntegration
import io.sentry.android.core.SentryAndroidOptions
import io.sentry.android.core.SystemEventsBreadcrumbsIntegration
import java.io.IOException
import java.util.zip.GZIPOutputStream
import login.LoginEventLogger
import payloads.Payload
import receivers.Receiver

/**
 * taskIndex picks the branch in run; any value not listed, including negative ones, falls to the
 * login heartbeat branch.
 */
class DeferredTask(
  @JvmField val taskIndex: Int,
  @JvmField val option: Any?,
  @JvmField val extra: Any?,
) : Runnable {
  override fun run() {
    when (taskIndex) {
      0 -> {
        // Sends the envelope gzipped to Spotlight and always reads the response before disconnecting.
        val envelope = extra as f1_2
        val integration = option as SpotlightIntegration
        try {
          // A null options value stops the job before any connection is opened; the outer catch
          // logs it as a connection error.
          val options = integration.a
            ?: throw IllegalArgumentException("SentryOptions are required to send envelopes.")
          // The target is spotlightConnectionUrl when it is set; otherwise one of two local stream
          // addresses is used, chosen by io.sentry.util.e_2.a.
          val connection = SpotlightIntegration.e(
            if (options.spotlightConnectionUrl != null) {
              integration.a.spotlightConnectionUrl
            } else if (io.sentry.util.e_2.a) {
              "http://10.0.2.2:8969/stream"
            } else {
              "http://localhost:8969/stream"
            },
          )
          try {
            connection.outputStream.use { outputStream ->
              GZIPOutputStream(outputStream).use { stream ->
                integration.a.serializer.b(envelope, stream)
              }
            }
          } catch (e: Throwable) {
            // A failure while serializing or writing is logged here, and the finally block still
            // runs.
            integration.b.c(
              SentryLevel.ERROR,
              "An exception occurred while submitting the envelope to the Sentry server.",
              e,
            )
          } finally {
            // Reading responseCode completes the exchange; if it throws, the exception lands in
            // the outer catch.
            val responseCode = connection.responseCode
            integration.b.h(SentryLevel.DEBUG, "Envelope sent to spotlight: %d", responseCode)
            SpotlightIntegration.b(connection)
          }
        } catch (e: Exception) {
          integration.b.c(
            SentryLevel.ERROR,
            "An exception occurred while creating the connection to spotlight.",
            e,
          )
        }
      }

      1 -> {
        val integration = option as AnrIntegration
        val options = extra as SentryAndroidOptions
        // integration.b is read only while holding integration.c, so this check is ordered with
        // any other code that locks the same object.
        synchronized(integration.c) {
          if (!integration.b) {
            integration.b(options)
          }
        }
      }

      2 -> {
        val integration = option as SystemEventsBreadcrumbsIntegration
        val options = extra as SentryOptions
        // Same pattern as branch 1, using f as the lock and e as the flag.
        synchronized(integration.f) {
          if (!integration.e) {
            integration.b(options as SentryAndroidOptions)
          }
        }
      }

      3 -> {
        val collector = option as io.sentry.android.core.internal.util.m
        try {
          // If this fails, j keeps its previous value, and extra is cast to O_2 only on this error
          // path to log it.
          collector.j = Choreographer.getInstance()
        } catch (e: Throwable) {
          (extra as io.sentry.android.core.O_2).c(
            SentryLevel.ERROR,
            "Error retrieving Choreographer instance. Slow and frozen frames will not be reported.",
            e,
          )
        }
      }

      4 -> {
        val recorder = option as io.sentry.android.replay.x_2
        val node = extra as io.sentry.android.replay.viewhierarchy.d
        val bitmap = recorder.i_2
        // The canvas draws straight into the recorder's bitmap i_2, transformed by the Matrix held
        // lazily in k.
        val canvas = Canvas(bitmap)
        canvas.setMatrix((recorder.k as Lazy<*>).value as Matrix)
        // The hierarchy is drawn onto the bitmap through a NodeVisitor bound to the recorder and
        // canvas, before e.F receives the bitmap.
        node.a(NodeVisitor(6, recorder, canvas))
        recorder.e.F(bitmap)
        // Both flags change only after the bitmap has been handed on.
        recorder.n.set(true)
        recorder.l.set(false)
      }

      // Branches 5 and 6 run the same task type and differ only in the task name they log; any
      // Throwable is logged rather than propagated.
      5 -> {
        val task = option as com.google.android.exoplayer2.source.smoothstreaming.a_2
        val options = extra as SentryOptions
        try {
          task.run()
        } catch (e: Throwable) {
          options.logger.c(SentryLevel.ERROR, "Failed to execute task " + "WindowRecorder.capture", e)
        }
      }

      6 -> {
        val task = option as com.google.android.exoplayer2.source.smoothstreaming.a_2
        val options = extra as SentryOptions
        try {
          task.run()
        } catch (e: Throwable) {
          options.logger.c(
            SentryLevel.ERROR,
            "Failed to execute task " + "ReplayIntegration.finalize_previous_replay",
            e,
          )
        }
      }

      // Branches 7 to 11 store scope values through io.sentry.cache.f, each under a fixed file
      // name.
      7 -> {
        (option as io.sentry.cache.f).q(extra as io.sentry.protocol.t_2, "replay.json")
      }

      8 -> {
        val observer = option as io.sentry.cache.f
        val user = extra as io.sentry.protocol.E_2?
        if (user == null) {
          observer.h("user.json")
        } else {
          observer.q(user, "user.json")
        }
      }

      9 -> {
        val breadcrumb = extra as d
        val observer = option as io.sentry.cache.f
        try {
          (observer.b.a() as io.sentry.cache.tape.d).b(breadcrumb)
        } catch (e: IOException) {
          observer.a.logger.c(SentryLevel.ERROR, "Failed to add breadcrumb to file queue", e)
        }
      }

      10 -> {
        (option as io.sentry.cache.f).q(extra as io.sentry.protocol.c_2, "contexts.json")
      }

      11 -> {
        val observer = option as io.sentry.cache.f
        val transaction = extra as String?
        if (transaction == null) {
          observer.h("transaction.json")
        } else {
          observer.q(transaction, "transaction.json")
        }
      }

      12 -> {
        val task = extra as Runnable
        val observer = option as io.sentry.cache.f
        try {
          task.run()
        } catch (e: Throwable) {
          observer.a.logger.c(SentryLevel.ERROR, "Serialization task failed", e)
        }
      }

      13 -> {
        FragmentStrictMode.b(option as FragmentStrictMode.Policy, extra as Violation)
      }

      14 -> {
        FragmentStrictMode.a(option as String, extra as Violation)
      }

      15 -> {
        val future = extra as ListenableFuture<*>
        ConstraintTrackingWorker.b(option as ConstraintTrackingWorker, future)
      }

      16 -> {
        (option as Receiver).accept(extra as Payload)
      }

      else -> {
        val loginLogger = option as LoginEventLogger
        val bundle = extra as Bundle
        // When CrashGuard blocks LoginEventLogger, nothing is logged at all; otherwise any
        // Throwable goes to CrashGuard.handle.
        if (!CrashGuard.isBlocked(LoginEventLogger::class.java)) {
          try {
            loginLogger.eventLogger.logEvent(bundle, "fb_mobile_login_heartbeat")
          } catch (e: Throwable) {
            CrashGuard.handle(LoginEventLogger::class.java, e)
          }
        }
      }
    }
  }
}
