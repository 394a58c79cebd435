/*
 * Tests GroupedCallbacks, whose constructor number picks what each of its callbacks does, together
 * with the crash and error report uploads that enabling triggers. The init block points SdkConfig
 * at a LocalServer and app id 42, and gives it an executor that runs uploads on the calling
 * thread, so each request is recorded before onEnabledChanged returns. tearDown closes the server,
 * deletes the report folder and clears the context.
 */
package io.sentry

import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.provider.Settings
import anr.AnrMonitor
import codeless.CodelessState
import crashreport.UncaughtCrashHandler
import crashshield.CrashGuard
import instrument.ReportFiles
import io.sentry.protocol.t_2
import java.io.File
import java.util.concurrent.Executor
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import sdk.SdkConfig

@RunWith(RobolectricTestRunner::class)
class GroupedCallbacksTest {
    private val context = RuntimeEnvironment.getApplication()
    /**
     * Every request is answered with success true, which the upload path treats as accepted, so it
     * deletes the sent files.
     */
    private val server = LocalServer("{\"success\":true}")
    private val dir: File

    init {
        SdkConfig.context = context
        SdkConfig.baseUrl = server.url
        SdkConfig.appId = "42"
        SdkConfig.uploadExecutor = Executor { it.run() }
        dir = ReportFiles.reportDir()!!
    }

    @After
    fun tearDown() {
        server.close()
        dir.deleteRecursively()
        SdkConfig.context = null
    }

    @Test
    fun job24_togglesQueriesSuppliersAndScopeCallbacks() {
        GroupedCallbacks(13).onEnabledChanged(true)
        assertTrue(CodelessState.enabled.get())
        GroupedCallbacks(13).onEnabledChanged(false)
        assertFalse(CodelessState.enabled.get())
        GroupedCallbacks(0).onEnabledChanged(true)
        // Enabling kind 0 twice must not fail, and the monitor stays started.
        GroupedCallbacks(0).onEnabledChanged(true)
        assertTrue(AnrMonitor.started.get())

        // Kind 3 returns the device_name global setting. Kinds 5 and 6 return PackageInfo and
        // kinds 8 and 9 return ApplicationInfo for this package. Kind 7 returns the app label,
        // taken here from nonLocalizedLabel because labelRes is 0.
        Settings.Global.putString(context.contentResolver, "device_name", "Test Phone")
        assertEquals("Test Phone", GroupedCallbacks(3).queryPackageInfo(context))
        for (kind in listOf(5, 6)) assertEquals(context.packageName, (GroupedCallbacks(kind).queryPackageInfo(context) as PackageInfo).packageName)
        for (kind in listOf(8, 9)) assertEquals(context.packageName, (GroupedCallbacks(kind).queryPackageInfo(context) as ApplicationInfo).packageName)
        context.applicationInfo.labelRes = 0
        context.applicationInfo.nonLocalizedLabel = "Adwaa Label"
        assertEquals("Adwaa Label", GroupedCallbacks(7).queryPackageInfo(context))

        assertTrue(GroupedCallbacks(1).d() is Q0_2)
        assertNotSame(GroupedCallbacks(1).d(), GroupedCallbacks(1).d())
        assertTrue(GroupedCallbacks(2).d() is io.sentry.metrics.b_2)
        assertTrue(GroupedCallbacks(4).d() is Boolean)
        @Suppress("UNCHECKED_CAST")
        val counters = GroupedCallbacks(0).d() as Map<io.sentry.clientreport.c_2, java.util.concurrent.atomic.AtomicLong>
        // The map must hold one counter per pair of values from the two enums, so adding a
        // constant to either one changes the expected size.
        assertEquals(io.sentry.clientreport.d.values().size * h.values().size, counters.size)
        assertEquals(0L, counters[io.sentry.clientreport.c_2("network_error", "attachment")]!!.get())

        val scope = I0_2()
        GroupedCallbacks(10).c(scope)
        assertSame(t_2.b, scope.replayId)
        val trace = scope.traceId
        GroupedCallbacks(0).c(scope)
        // Running kind 0 on the same scope must change its traceId.
        assertNotEquals(trace, scope.traceId)
    }

    @Test
    fun secondEnableInstallsNoSecondHandlerAndUploadsValidShieldReportsOnce() {
        val before = Thread.getDefaultUncaughtExceptionHandler()
        // The first report is complete, while the second lacks callstack and timestamp; only the
        // complete one appears in the single upload, and its file is deleted afterwards.
        File(dir, "shield_log_1.json").writeText("{\"type\":\"crash_shield\",\"callstack\":\"at A.b\",\"timestamp\":1}")
        File(dir, "shield_log_2.json").writeText("{\"type\":\"crash_shield\"}")
        try {
            GroupedCallbacks(14).onEnabledChanged(true)
            val handler = Thread.getDefaultUncaughtExceptionHandler()
            assertTrue(handler is UncaughtCrashHandler)
            // A second enable leaves the same handler in place instead of installing another one
            // over it.
            GroupedCallbacks(14).onEnabledChanged(true)
            assertSame(handler, Thread.getDefaultUncaughtExceptionHandler())
            assertTrue(CrashGuard.enabled)
        } finally {
            // Restores the previous handler and clears the static instance and the CrashGuard
            // flag, so other tests start unaffected.
            Thread.setDefaultUncaughtExceptionHandler(before)
            UncaughtCrashHandler.instance = null
            CrashGuard.enabled = false
        }
        val request = server.requests.single()
        // Uploads go to /<appId>/instruments on the base URL.
        assertEquals("/42/instruments", request.path)
        assertTrue("at A.b" in JSONObject(String(request.body)).getString("crash_shield"))
        assertFalse(File(dir, "shield_log_1.json").exists())
    }

    @Test
    fun errorReportUploadSendsTheNewest1000Of1500() {
        // Files 1 to 1500 carry their index as timestamp. error_log_0 has timestamp 9999 but no
        // error_message, and it is not sent, since the newest sent timestamp is 1500.
        for (i in 1..1500) File(dir, "error_log_$i.json").writeText("{\"timestamp\":$i,\"error_message\":\"e$i\"}")
        File(dir, "error_log_0.json").writeText("{\"timestamp\":9999}")
        GroupedCallbacks(15).onEnabledChanged(true)

        val reports = JSONArray(JSONObject(String(server.requests.single().body)).getString("error_reports"))
        assertEquals(1000, reports.length())
        // Reports are sorted newest first and cut at 1000, so index 0 is 1500 and index 999 is
        // 1500 − 999 = 501.
        assertEquals(1500L, JSONObject(reports.getString(0)).getLong("timestamp"))
        assertEquals(501L, JSONObject(reports.getString(999)).getLong("timestamp"))
        // The server took them, so the sent ones are deleted and the 500 oldest wait for the next upload.
        assertEquals(500, dir.list()!!.count { it.startsWith("error_log_") && it != "error_log_0.json" })
        assertTrue(File(dir, "error_log_500.json").exists())

        // The report folder's path is a plain file, so listing it gives null: an empty array is sent.
        dir.deleteRecursively()
        dir.writeText("")
        GroupedCallbacks(15).onEnabledChanged(true)
        assertEquals("[]", JSONObject(String(server.requests.last().body)).getString("error_reports"))
        dir.delete()
    }
}
