/*
 * Runs the activity under Robolectric and replays a script, one command per line. call sends a
 * method call on a channel, view creates and attaches a platform view by factory and id, host
 * applies a lifecycle step, and wait advances the main looper. After each command it prints
 * started activities, changes in video views' playing state and position text, FLAG_SECURE flips,
 * and new Downloads rows.
 */
package com.solbera.adwaa

import android.content.ContentUris
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import bunny.player.BunnyVideoPlayerView
import com.google.gson.GsonBuilder
import com.google.gson.ToNumberPolicy
import com.webengage.webengage_plugin.WebengageInitializer
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import java.io.File
import java.time.Duration
import org.junit.Test
import player.DefaultBunnyPlayer
import player.ui.PlayerViewFinder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The app's start command: `mvn test -Dtest=AppHost -Dcalls=<file>`. Starts the app under
 * Robolectric and plays the Dart side from the calls file (see src/test/resources/calls/sample.calls),
 * printing each reply and what the host saw.
 */
@RunWith(RobolectricTestRunner::class)
class AppHost {
    /**
     * LONG_OR_DOUBLE parses whole JSON numbers as Long instead of Double, so integer arguments
     * reach handlers as Long.
     */
    private val gson = GsonBuilder().setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create()

    @Test
    fun run() {
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val activity = controller.get()
        val engine = activity.flutterEngine!!
        val messenger = engine.dartExecutor.binaryMessenger
        val looper = shadowOf(Looper.getMainLooper())
        println("started ${activity.application.javaClass.simpleName}, ${activity.javaClass.simpleName}; analytics ${WebengageInitializer.config}")
        val reply = object : MethodChannel.Result {
            override fun success(result: Any?) = println("-> success $result")
            override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) =
                println("-> error $errorCode $errorMessage")
            override fun notImplemented() = println("-> notImplemented")
        }
        var secure = false
        val players = mutableMapOf<View, String>()
        var lastDownload = 0L
        // Without the calls property, the bundled sample script is used.
        for (line in File(System.getProperty("calls") ?: "src/test/resources/calls/sample.calls").readLines()) {
            if (line.isBlank() || line.trimStart().startsWith("#")) continue
            println(line)
            // At most four fields, so the JSON argument keeps its spaces. For example, `call ch m
            // {"a": 1}` gives call, ch, m and {"a": 1}.
            val p = line.trim().split(Regex("\\s+"), limit = 4)
            val args = p.getOrNull(3)?.let { gson.fromJson(it, Any::class.java) }
            when (p[0]) {
                "call" -> messenger.send(p[1], MethodCall(p[2], args), reply)
                "view" -> {
                    // An unknown factory leaves view null, so nothing is attached and "none (no
                    // factory)" prints.
                    val view = engine.platformViewsController.registry.getFactory(p[1])?.create(activity, p[2].toInt(), args)?.getView()
                    view?.let { activity.addContentView(it, ViewGroup.LayoutParams(-1, -1)) }
                    println("-> view ${describe(view)}" + ((view as? ViewGroup)?.let { g ->
                        (0 until g.childCount).joinToString(", ", " [", "]") { describe(g.getChildAt(it)) } } ?: ""))
                }
                "host" -> {
                    when (p[1]) {
                        "pause" -> controller.pause()
                        "resume" -> controller.resume()
                        "stop" -> controller.stop()
                        "destroy" -> controller.destroy()
                        else -> error("host pause|resume|stop|destroy, not ${p[1]}")
                    }
                    // Prints the lifecycle state reached, such as RESUMED after resume.
                    println("-> ${activity.lifecycle.currentState}")
                }
                "wait" -> looper.idleFor(Duration.ofMillis(p[1].toLong()))
                else -> error("unknown command: $line")
            }
            // Runs what the command posted before the side effects below are inspected.
            looper.idle()
            while (true) {
                // Pops every activity started during this command and prints its flags in hex.
                val i = shadowOf(activity).nextStartedActivity ?: break
                println("   started ${i.action} data=${i.data} flags=0x${Integer.toHexString(i.flags)}")
            }
            val content = activity.findViewById<ViewGroup>(android.R.id.content)
            for (v in (0 until content.childCount).map { content.getChildAt(it) }.filterIsInstance<BunnyVideoPlayerView>()) {
                val state = "playing=${(v.holder as? DefaultBunnyPlayer)?.isPlaying()} " +
                    "position=${(PlayerViewFinder(v.playerView, 7).invoke() as TextView).text}"
                // put returns the previous state, so a line prints only for a new view or changed
                // text.
                if (players.put(v, state) != state) println("   player view: $state")
            }
            // Compared with the previous command's value, so only flips print.
            val nowSecure = (activity.window.attributes.flags and WindowManager.LayoutParams.FLAG_SECURE) != 0
            if (nowSecure != secure) println("   window FLAG_SECURE=$nowSecure")
            secure = nowSecure
            val downloads = MediaStore.Downloads.EXTERNAL_CONTENT_URI
            // Reads only rows with _id above the last seen, in _id order, so each download prints
            // once.
            activity.contentResolver.query(downloads, arrayOf("_id", "_display_name", "mime_type", "is_pending"),
                "_id > ?", arrayOf("$lastDownload"), "_id")?.use { c ->
                while (c.moveToNext()) {
                    lastDownload = c.getLong(0)
                    val uri = ContentUris.withAppendedId(downloads, lastDownload)
                    // Size comes from reading the whole stream, and is null if it cannot be
                    // opened.
                    val bytes = activity.contentResolver.openInputStream(uri)?.use { it.readBytes().size }
                    println("   download $uri: ${c.getString(1)} ${c.getString(2)} $bytes bytes pending=${c.getInt(3)}")
                }
            }
        }
    }

    /**
     * Class name, plus # and the resource entry name when the view has an id; the numeric id is
     * used if the lookup throws.
     */
    private fun describe(v: View?) = if (v == null) "none (no factory)" else v.javaClass.simpleName +
        (if (v.id != View.NO_ID) "#" + runCatching { v.resources.getResourceEntryName(v.id) }.getOrDefault("${v.id}") else "")
}
