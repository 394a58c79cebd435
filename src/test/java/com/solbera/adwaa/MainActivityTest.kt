/*
 * Drives the Flutter activity under Robolectric and checks its native side: the analytics
 * configuration and platform view factory set up at launch, and each method answered on the
 * services method channel. Every channel test goes through call, which sends a MethodCall on the
 * engine's binary messenger and then idles the main looper, so the reply is in before the
 * assertions run. Each test then inspects what the method left behind: started intents, window
 * flags, MediaStore rows, the public Downloads folder or the media scanner shadow.
 */
package com.solbera.adwaa

import android.content.Intent
import android.content.pm.PackageInfo
import android.os.Build
import android.os.Environment
import android.os.Looper
import android.provider.MediaStore
import android.provider.Settings
import android.view.WindowManager
import bunny.platform.BunnyPlatformViewFactory
import com.webengage.sdk.android.LocationTrackingStrategy
import com.webengage.webengage_plugin.WebengageInitializer
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import java.io.File
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaScannerConnection
import org.robolectric.util.ReflectionHelpers

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    /**
     * JUnit builds a new test instance per test, so each test gets its own activity, and setup()
     * has already run the lifecycle so the Flutter engine and channel handlers exist before any
     * call.
     */
    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    /** Delivers a call on the services channel and returns [kind, value or code, message]. */
    private fun call(method: String, args: Any? = null): List<Any?> {
        // The list stays empty if no callback fires, so a handler that never replies shows up as
        // an empty list rather than a hang.
        var reply = listOf<Any?>()
        activity.flutterEngine!!.dartExecutor.binaryMessenger.send(
            "com.solbera.adwaa/services", MethodCall(method, args),
            object : MethodChannel.Result {
                // Each Result callback maps its outcome to the list shape the tests compare
                // against: success with its value, error with code and message, or notImplemented
                // alone.
                override fun success(result: Any?) { reply = listOf("success", result) }
                override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) {
                    reply = listOf("error", errorCode, errorMessage)
                }
                override fun notImplemented() { reply = listOf("notImplemented") }
            })
        // Replies can be posted to the main thread, and idling the paused main looper runs those
        // posts, so reply is filled before it is returned.
        shadowOf(Looper.getMainLooper()).idle()
        return reply
    }

    /**
     * Each call makes a fresh three-byte temp file, so every save test copies known bytes that it
     * can compare after the save.
     */
    private fun source() = File.createTempFile("src", ".bin").apply { writeBytes(byteArrayOf(1, 2, 3)) }

    @Test
    fun appStartConfiguresAnalyticsAndRegistersTheViewFactory() {
        // The !! fails the test if app start left the initializer's config unset.
        val config = WebengageInitializer.config!!
        assertEquals("YOUR_WEBENGAGE_LICENSE_CODE", config.webEngageKey)
        assertEquals(false, config.debugMode) // the manifest is not debuggable
        assertEquals(LocationTrackingStrategy.ACCURACY_BEST, config.locationTrackingStrategy)
        assertEquals(false, config.autoGAIDTracking)
        // The factory is looked up by its view type name, and a missing entry gives null, which
        // fails the is check.
        val registry = activity.flutterEngine!!.platformViewsController.registry
        assertTrue(registry.getFactory("bunny_video_player") is BunnyPlatformViewFactory)
    }

    @Test
    fun servicesAvailabilityFollowsInstalledPackages() {
        assertEquals(listOf("success", mapOf("gms" to false, "hms" to false)), call("checkServicesAvailability"))
        // Installing the GMS package through the package manager shadow flips only the gms flag;
        // hms stays false.
        shadowOf(activity.packageManager).installPackage(PackageInfo().apply { packageName = "com.google.android.gms" })
        assertEquals(listOf("success", mapOf("gms" to true, "hms" to false)), call("checkServicesAvailability"))
    }

    @Test
    fun openLocationSettingsStartsNewTask() {
        assertEquals(listOf("success", null), call("openLocationSettings"))
        // nextStartedActivity takes the intent the activity started, and the flags must equal
        // NEW_TASK exactly, so any extra flag would fail the test.
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, started.action)
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, started.flags)
    }

    @Test
    fun openAppSettingsShowsThisPackage() {
        assertEquals(listOf("success", null), call("openAppSettings"))
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, started.action)
        // The data URI must name this app's own package id after the package: scheme.
        assertEquals("package:com.solbera.adwaa", started.dataString)
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, started.flags)
    }

    @Test
    fun screenshotProtectionSetsAndClearsFlagSecure() {
        // Infix and binds tighter than !=, so this reads (flags and FLAG_SECURE) != 0, which is
        // true only while the secure bit is set.
        fun secure() = activity.window.attributes.flags and WindowManager.LayoutParams.FLAG_SECURE != 0
        assertEquals(listOf("success", null), call("preventScreenshotOn"))
        assertTrue(secure())
        assertEquals(listOf("success", null), call("preventScreenshotOff"))
        assertEquals(false, secure())
    }

    @Test
    fun saveToDownloadsWritesMediaStoreEntry() {
        // No mimeType is passed, so the stored row is expected to fall back to
        // application/octet-stream.
        val reply = call("saveToDownloads", mapOf("sourcePath" to source().path, "fileName" to "a.bin"))
        // On the default SDK level the success value is a content URI string under MediaStore's
        // Downloads collection.
        val uri = android.net.Uri.parse(reply[1] as String)
        assertTrue(uri.toString().startsWith(MediaStore.Downloads.EXTERNAL_CONTENT_URI.toString()))
        assertArrayEquals(byteArrayOf(1, 2, 3), activity.contentResolver.openInputStream(uri)!!.readBytes())
        // Querying these columns checks the display name, the MIME type and that is_pending was
        // reset to 0 once the bytes were written.
        activity.contentResolver.query(uri, arrayOf("_display_name", "mime_type", "is_pending"), null, null, null)!!.use {
            assertTrue(it.moveToFirst())
            assertEquals(listOf("a.bin", "application/octet-stream", "0"), (0..2).map(it::getString))
        }
    }

    @Test
    fun saveToDownloadsRejectsMissingArgsAndSource() {
        // An empty fileName and a missing sourcePath both fail with INVALID_ARGS before any copy.
        // A path that does not exist passes that check and fails later as SAVE_FAILED, with the
        // path in the message.
        assertEquals("INVALID_ARGS", call("saveToDownloads", mapOf("sourcePath" to source().path, "fileName" to ""))[1])
        assertEquals("INVALID_ARGS", call("saveToDownloads", mapOf("fileName" to "a.bin"))[1])
        assertEquals(listOf("error", "SAVE_FAILED", "Source file not found: /no/such"),
            call("saveToDownloads", mapOf("sourcePath" to "/no/such", "fileName" to "a.bin")))
    }

    @Test
    fun saveToDownloadsBeforeAndroid10CopiesIntoPublicDownloads() {
        // SDK_INT is overridden to 28 to take the pre-Android-10 branch, and the finally block
        // sets it back to 35 so later tests in the same process are not affected.
        ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", 28)
        try {
            val reply = call("saveToDownloads", mapOf("sourcePath" to source().path, "fileName" to "b.txt", "mimeType" to "text/plain"))
            // On that branch the file goes into the public Downloads folder under its given name,
            // the reply is its absolute path, and the media scanner is asked to index it with the
            // supplied MIME type.
            val dest = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "b.txt")
            assertEquals(listOf("success", dest.absolutePath), reply)
            assertArrayEquals(byteArrayOf(1, 2, 3), dest.readBytes())
            assertTrue(dest.absolutePath in ShadowMediaScannerConnection.getSavedPaths())
            assertTrue("text/plain" in ShadowMediaScannerConnection.getSavedMimeTypes())
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", 35)
        }
    }

    @Test
    fun unknownMethodIsNotImplemented() {
        // A method name the handler does not recognise falls through to notImplemented.
        assertEquals(listOf("notImplemented"), call("shareFile"))
    }
}
