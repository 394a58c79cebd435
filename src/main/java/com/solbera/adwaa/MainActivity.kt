/*
 * Hosts the Flutter UI and wires native code into the engine: a platform view factory is
 * registered as bunny_video_player and a PlatformCallbacks handler on the
 * com.solbera.adwaa/services method channel, both after super.configureFlutterEngine has set
 * the engine up. A helper copies a local file into the public Downloads collection,
 * through MediaStore on Android 10 and later or a direct copy plus media scan before that.
 */
package com.solbera.adwaa

import app.channel.PlatformCallbacks

import bunny.platform.BunnyPlatformViewFactory

import app.result.ResultStore

import app.files.FileUtils

import android.content.ContentValues
import android.media.MediaScannerConnection
import android.os.Build
import android.os.Environment
import android.provider.MediaStore

import io.flutter.embedding.android.FlutterActivity
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugin.common.MethodChannel

import java.io.File

class MainActivity : FlutterActivity() {
    companion object {
        private const val ZERO = 0
    }

    private lateinit var methodChannel: MethodChannel
    private lateinit var resultStore: ResultStore
    private val channelName = "com.solbera.adwaa/services"
    /**
     * Throws IllegalStateException if the source is missing or a MediaStore step fails; returns a
     * content URI string on Q and later, an absolute file path otherwise.
     */
    fun saveToDownloads(sourcePath: String, fileName: String, mimeType: String): String {
        val sourceFile = File(sourcePath)
        if (!sourceFile.exists()) {
            throw IllegalStateException("Source file not found: $sourcePath")
        }
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val resolver = applicationContext.contentResolver
            val collection = MediaStore.Downloads.EXTERNAL_CONTENT_URI
            val values = ContentValues().apply {
                put(MediaStore.Downloads.DISPLAY_NAME, fileName)
                put(MediaStore.Downloads.MIME_TYPE, mimeType)
                // IS_PENDING set to 1 keeps the new entry hidden from other apps while its bytes
                // are still being written.
                put(MediaStore.Downloads.IS_PENDING, 1)
            }
            val uri = resolver.insert(collection, values)
                ?: throw IllegalStateException("Failed to create MediaStore record")
            // A null output stream falls through to the elvis and throws; use closes both streams
            // even if the copy fails.
            resolver.openOutputStream(uri)?.use { out ->
                sourceFile.inputStream().use { input ->
                    input.copyTo(out, DEFAULT_BUFFER_SIZE)
                }
            } ?: throw IllegalStateException("Failed to open output stream")
            // Clearing the old values first means the update touches only IS_PENDING, publishing
            // the finished file.
            values.clear()
            values.put(MediaStore.Downloads.IS_PENDING, 0)
            resolver.update(uri, values, null, null)
            uri.toString()
        } else {
            val downloadsDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
            if (!downloadsDir.exists()) {
                downloadsDir.mkdirs()
            }
            val destination = File(downloadsDir, fileName)
            FileUtils.copy(sourceFile, destination)
            // Asks the media scanner to index the copied file so it appears in the media database;
            // the null callback means completion is not awaited.
            MediaScannerConnection.scanFile(
                applicationContext,
                arrayOf(destination.absolutePath),
                arrayOf(mimeType),
                null,
            )
            destination.absolutePath
        }
    }


    override fun configureFlutterEngine(flutterEngine: FlutterEngine) {
        super.configureFlutterEngine(flutterEngine)

        val viewRegistry = flutterEngine.platformViewsController.registry
        val messenger = flutterEngine.dartExecutor.binaryMessenger
        viewRegistry.registerViewFactory(
            "bunny_video_player",
            BunnyPlatformViewFactory(messenger)
        )
        methodChannel = MethodChannel(flutterEngine.dartExecutor.binaryMessenger, channelName)
        methodChannel.setMethodCallHandler(PlatformCallbacks(this, 3))

    }

}
