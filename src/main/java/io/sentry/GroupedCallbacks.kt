/*
 * Groups several small callbacks in one class, with kind choosing the behaviour inside each
 * method. onEnabledChanged reacts to feature toggles: it sets the codeless flag, installs a
 * default uncaught-exception handler and uploads stored crash-shield reports, sends stored error
 * reports, or starts a periodic ANR check. queryPackageInfo reads device and package data from a
 * Context and returns null when a lookup throws. d builds values such as a foreground flag or a
 * client-report counter map. Several paths check CrashGuard first and pass failures to
 * CrashGuard.handle instead of throwing.
 */
package io.sentry

import android.app.ActivityManager
import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.provider.Settings
import android.util.Log
import anr.AnrMonitor
import anr.AnrWatcher
import codeless.CodelessState
import crashreport.UncaughtCrashHandler
import crashshield.CrashGuard
import diagnostics.SdkDiagnostics
import errors.ErrorReport
import instrument.ReportData
import instrument.ReportFiles
import instrument.ShieldState
import java.io.File
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicLong
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import reports.ReportParser
import sdk.ApiRequest
import sdk.BatchTask
import sdk.IndexedCallback
import sdk.RequestBatch
import sdk.SdkConfig
import sdk.SdkSettings
import shared.Checks
import shared.Feature
import shared.FeatureCallback
import shared.FeatureGate
import shared.Utils

/**
 * The same kind value selects unrelated branches in each method; any value a method does not list
 * falls to that method's else branch.
 */
class GroupedCallbacks(@JvmField val kind: Int) :
  b0_2, io.sentry.util.b_2, J0_2, FeatureCallback {

  override fun onEnabledChanged(enabled: Boolean) {
    when (kind) {
      13 -> {
        // Both branches differ only in the value they set; if CrashGuard blocks CodelessState,
        // either branch does nothing.
        if (enabled) {
          if (!CrashGuard.isBlocked(CodelessState::class.java)) {
            try {
              CodelessState.enabled.set(true)
            } catch (e: Throwable) {
              CrashGuard.handle(CodelessState::class.java, e)
            }
          }
        } else {
          if (!CrashGuard.isBlocked(CodelessState::class.java)) {
            try {
              CodelessState.enabled.set(false)
            } catch (e: Throwable) {
              CrashGuard.handle(CodelessState::class.java, e)
            }
          }
        }
      }

      14 -> {
        if (enabled) {
          // The lock makes the check and the install one step, so two enable calls cannot both
          // install a handler; a second call only logs a warning.
          synchronized(UncaughtCrashHandler.lock) {
            if (SdkSettings.isEnabled()) {
              SdkDiagnostics.check()
            }
            if (UncaughtCrashHandler.instance != null) {
              Log.w("u0.a", "Already enabled!")
            } else {
              val defaultUncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler()
              // The current default handler is given to the new one before the new one replaces it
              // as the default.
              val handler = UncaughtCrashHandler(defaultUncaughtExceptionHandler)
              UncaughtCrashHandler.instance = handler
              Thread.setDefaultUncaughtExceptionHandler(handler)
            }
          }
          // Crash-shield work runs only when the CrashShield feature is on; CrashGuard.enabled is
          // set even when settings skip the upload.
          if (FeatureGate.isEnabled(Feature.CrashShield)) {
            ShieldState.enabled = true
            if (SdkSettings.isEnabled() && !Utils.isRestricted()) {
              // Uploads every valid stored crash-shield report as one request batch.
              val dir = ReportFiles.reportDir()
              val files: Array<File> = if (dir == null) {
                arrayOf()
              } else {
                // A null result from listFiles counts as an empty directory.
                dir.listFiles(com.google.firebase.crashlytics.internal.persistence.a_2(6)) ?: arrayOf()
              }
              val requests = ArrayList<ApiRequest>()
              for (file in files) {
                val data: ReportData = ReportParser.parse(file)
                // Invalid reports are skipped, and a report whose JSON cannot be built is left out
                // of the batch.
                if (data.isValid()) {
                  val json = JSONObject()
                  try {
                    json.put("crash_shield", data.toString())
                    // Each request targets the applicationId/instruments path and carries the
                    // report text under crash_shield, with the report data attached to its
                    // callback.
                    requests.add(
                      io.sentry.hints.j.C(
                        null,
                        String.format("%s/instruments", SdkConfig.applicationId()),
                        json,
                        IndexedCallback(data, 3),
                      ),
                    )
                  } catch (e: JSONException) {
                  }
                }
              }
              // No batch is created when no valid report is found; otherwise all requests go out
              // together on the SDK executor.
              if (requests.isNotEmpty()) {
                val batch = RequestBatch(requests)
                Checks.notNull(batch)
                BatchTask(batch).executeOnExecutor(SdkConfig.executor())
              }
            }
            CrashGuard.enabled = true
          }
          FeatureGate.isEnabled(Feature.ThreadCheck)
        }
      }

      15 -> {
        if (enabled) {
          if (SdkSettings.isEnabled() && !Utils.isRestricted()) {
            // Sends at most 1000 stored error reports, sorted, as one array.
            val dir = ReportFiles.reportDir()
            val files: Array<File>
            if (dir == null) {
              files = arrayOf()
            } else {
              files = dir.listFiles(com.google.firebase.crashlytics.internal.persistence.a_2(7)) ?: arrayOf()
            }
            val reports = ArrayList<ErrorReport>()
            for (file in files) {
              val report = ErrorReport()
              val name = file.name
              report.filename = name
              val json = ReportFiles.readJson(name)
              if (json != null) {
                report.timestamp = json.optLong("timestamp", 0L)
                report.message = json.optString("error_message", null)
              }
              // A report is kept only when its JSON was found and holds an error_message;
              // otherwise message stays null and the report is dropped.
              if (report.message != null && report.timestamp != null) {
                reports.add(report)
              }
            }
            // Sorting happens before the cap, so the reports kept are the first ones in the
            // reports' natural order; for example, 1500 valid reports produce an array of 1000.
            reports.sortWith(naturalOrder())
            val array = JSONArray()
            var i = 0
            while (i < reports.size && i < 1000) {
              array.put(reports[i])
              i++
            }
            // The callback receives only the reports sent, so those beyond the cap stay for a later upload.
            ReportFiles.sendReports("error_reports", array, IndexedCallback(reports.subList(0, i), 4))
          }
        }
      }

      else -> {
        if (enabled) {
          // Starts ANR monitoring only once.
          synchronized(AnrMonitor::class.java) {
            if (!CrashGuard.isBlocked(AnrMonitor::class.java)) {
              try {
                // getAndSet lets only the first successful call start monitoring; every later call
                // sees true and does nothing.
                if (!AnrMonitor.started.getAndSet(true)) {
                  if (SdkSettings.isEnabled()) {
                    AnrMonitor.sendPendingReports()
                  }
                  if (!CrashGuard.isBlocked(AnrWatcher::class.java)) {
                    try {
                      // The check runs at once and then 500 ms after each run finishes, because a
                      // fixed delay is counted from the end of the previous run.
                      AnrWatcher.executor.scheduleWithFixedDelay(
                        AnrWatcher.checkTask,
                        0L,
                        500L,
                        TimeUnit.MILLISECONDS,
                      )
                    } catch (e: Throwable) {
                      CrashGuard.handle(AnrWatcher::class.java, e)
                    }
                  }
                }
              } catch (e: Throwable) {
                CrashGuard.handle(AnrMonitor::class.java, e)
              }
            }
          }
        }
      }
    }
  }

  /**
   * Every lookup branch returns null when it throws, so callers must handle null; kind 3 returns
   * the device_name global setting, which can itself be null.
   */
  fun queryPackageInfo(context: Context): Any? {
    when (kind) {
      3 -> return Settings.Global.getString(context.contentResolver, "device_name")

      5 -> {
        var info: PackageInfo? = null
        try {
          info = context.packageManager
            .getPackageInfo(context.packageName, PackageManager.GET_PERMISSIONS)
        } catch (e: Throwable) {
        }
        return info
      }

      6 -> {
        var info: PackageInfo? = null
        try {
          info = context.packageManager.getPackageInfo(context.packageName, 0)
        } catch (e: Throwable) {
        }
        return info
      }

      7 -> {
        var label: String? = null
        try {
          val applicationInfo = context.applicationInfo
          val labelRes = applicationInfo.labelRes
          // With no label resource, the non-localized label is used first, then the label from the
          // package manager.
          if (labelRes == 0) {
            val nonLocalizedLabel = applicationInfo.nonLocalizedLabel
            label = if (nonLocalizedLabel != null) {
              nonLocalizedLabel.toString()
            } else {
              context.packageManager.getApplicationLabel(applicationInfo).toString()
            }
          } else {
            label = context.getString(labelRes)
          }
        } catch (e: Throwable) {
        }
        return label
      }

      8 -> {
        var info: ApplicationInfo? = null
        try {
          info = context.packageManager
            .getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
        } catch (e: Throwable) {
        }
        return info
      }

      else -> {
        var info: ApplicationInfo? = null
        try {
          info = context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
        } catch (e: Throwable) {
        }
        return info
      }
    }
  }

  /**
   * kind 10 passes t_2.b to scope.c; every other kind hands scope.e a callback built around the
   * same scope.
   */
  override fun c(scope: I0_2) {
    when (kind) {
      10 -> scope.c(io.sentry.protocol.t_2.b)
      else -> scope.e(io.flutter.plugins.webviewflutter.e_2(scope, 22))
    }
  }

  /**
   * Each call builds a new object for kinds 1, 2 and the default, and reads the memory state
   * afresh for kind 4.
   */
  override fun d(): Any? {
    when (kind) {
      1 -> return Q0_2()

      2 -> return io.sentry.metrics.b_2()

      4 -> {
        val foreground: Boolean = try {
          val info = ActivityManager.RunningAppProcessInfo()
          ActivityManager.getMyMemoryState(info)
          // Only an importance of exactly IMPORTANCE_FOREGROUND returns true; any failure returns false.
          info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
        } catch (e: Throwable) {
          false
        }
        return foreground
      }

      else -> {
        // One zeroed counter per discard reason and data category.
        val map = ConcurrentHashMap<io.sentry.clientreport.c_2, AtomicLong>()
        for (reason in io.sentry.clientreport.d.values()) {
          for (category in h.values()) {
            // There is one key per reason and category pair, so 3 reasons and 4 categories give 12
            // counters; the map itself is read-only, but each AtomicLong can still change.
            map[io.sentry.clientreport.c_2(reason.reason, category.category)] = AtomicLong(0L)
          }
        }
        return Collections.unmodifiableMap(map)
      }
    }
  }

  /**
   * Returns null for every kind.
   */
  override fun f(): Any? {
    return null
  }
}
