package sdk

import android.content.Context
import java.util.concurrent.Executor
import java.util.concurrent.Executors

/** Where and how the SDK uploads: all settings, set by the app (or a test). */
object SdkConfig {
    /** Base URL the requests' paths are resolved against; without it no request is sent. */
    @Volatile
    var baseUrl: String? = null

    @Volatile
    var appId: String? = null

    @Volatile
    var context: Context? = null

    @Volatile
    var uploadExecutor: Executor = Executors.newSingleThreadExecutor { r -> Thread(r, "sdk-upload").apply { isDaemon = true } }

    fun applicationId(): String = appId ?: throw IllegalStateException("No application id set")

    fun executor(): Executor = uploadExecutor
}
