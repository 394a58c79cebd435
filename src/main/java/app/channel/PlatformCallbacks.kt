/*
 * Implements many callback interfaces in a single class. Each instance holds a target object and a
 * kind number, and every override casts target to the type it needs and forwards the call there.
 * Where one interface serves two or more uses, kind picks the branch, and unmatched values fall to
 * the else case. The class never checks that the creator paired target and kind with the interface
 * through which the instance is later called, so a mismatch surfaces only at call time as a
 * ClassCastException. onMethodCall alone holds real logic: it answers Flutter channel calls using
 * a MainActivity target.
 */
package app.channel

import callback.SuccessCallback
import scanner.CameraController
import scanner.CameraNotAttachedException
import scanner.ErrorCallback
import scanner.ResultCallback
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.View
import androidx.camera.core.impl.CameraRepository
import androidx.camera.core.impl.LiveDataObservable
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.core.view.inputmethod.InputConnectionCompat
import androidx.core.view.inputmethod.InputContentInfoCompat
import androidx.lifecycle.viewmodel.compose.SavedStateHandleSaverKt
import androidx.media3.common.FlagSet
import androidx.media3.common.Player
import androidx.media3.common.SimpleBasePlayer
import androidx.media3.common.TrackGroup
import androidx.media3.common.util.Consumer
import androidx.media3.common.util.ListenerSet
import androidx.media3.common.util.ParsableByteArray
import androidx.media3.container.ReorderingSeiMessageQueue
import androidx.media3.exoplayer.source.MediaSource
import androidx.media3.exoplayer.source.preload.BasePreloadManager
import androidx.media3.exoplayer.source.preload.PreloadException
import androidx.media3.exoplayer.source.preload.PreloadManagerListener
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector
import androidx.media3.exoplayer.trackselection.ExoTrackSelection
import androidx.media3.exoplayer.trackselection.RandomTrackSelection
import androidx.media3.exoplayer.trackselection.TrackSelectionUtil
import androidx.media3.extractor.BinarySearchSeeker
import androidx.media3.extractor.FlacStreamMetadata
import androidx.media3.extractor.mp4.FragmentedMp4Extractor
import androidx.media3.extractor.text.CuesWithTiming
import androidx.media3.extractor.text.SubtitleExtractor
import androidx.media3.extractor.ts.SeiReader
import androidx.media3.ui.PlayerView
import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.work.impl.WorkDatabase
import com.google.android.datatransport.Transport
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer
import com.google.android.datatransport.runtime.scheduling.persistence.ClientHealthMetricsStore
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task
import com.google.common.collect.ImmutableList
import com.google.firebase.inappmessaging.internal.MetricsLoggerClient
import com.google.firebase.inappmessaging.internal.ProgramaticContextualTriggers
import com.google.firebase.inappmessaging.internal.injection.modules.ProgrammaticContextualTriggerFlowableModule
import com.google.firebase.inappmessaging.internal.injection.modules.TransportClientModule
import com.google.mlkit.vision.barcode.BarcodeScanner
import com.google.mlkit.vision.barcode.ZoomSuggestionOptions
import com.solbera.adwaa.MainActivity
import io.flutter.plugin.common.MethodCall
import io.reactivex.FlowableEmitter
import io.reactivex.FlowableOnSubscribe
import io.flutter.plugin.common.MethodChannel
import net.bunny.bunnystreamplayer.ui.widget.BunnyPlayerView
import delegate.EventListenerAlt
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty
import screen.ScreenshotProtectionTask

/** A group of callbacks; [kind] selects which one [target] serves. */
class PlatformCallbacks : FlowableOnSubscribe<String>, ProgramaticContextualTriggers.Listener,
    MetricsLoggerClient.EngagementMetricsLoggerInterface, MethodChannel.MethodCallHandler,
    PlayerView.ControllerVisibilityListener, OnSuccessListener<Any?>, OnFailureListener, OnCompleteListener<Any?>,
    ZoomSuggestionOptions.ZoomCallback, CallbackToFutureAdapter.Resolver<Any?>,
    InputConnectionCompat.OnCommitContentListener, ReadOnlyProperty<Any, Any?>, EventListenerAlt,
    ListenerSet.IterationFinishedEvent<Player.Listener>, ListenerSet.Event<PreloadManagerListener>,
    DefaultTrackSelector.TrackInfo.Factory<Nothing>, TrackSelectionUtil.AdaptiveTrackSelectionFactory,
    BinarySearchSeeker.SeekTimestampConverter, ReorderingSeiMessageQueue.SeiConsumer, Consumer<CuesWithTiming>,
    SupportSQLiteOpenHelper.Factory, SynchronizationGuard.CriticalSection<Any?> {
    /**
     * The object every override casts and delegates to. Its runtime type must match the method
     * being called, for example Context for create(configuration) and BarcodeScanner for
     * onComplete.
     */
    @JvmField
    val target: Any
    /**
     * Only the values 5, 10, 16, 21, 22, 26, 27 and 28 are tested anywhere. Every other value,
     * including 0, takes the else branch of whichever method is called.
     */
    @JvmField
    val kind: Int

    /**
     * Stores both values without checking them, so a wrong target type fails on first use and not
     * here.
     */
    constructor(target: Any, kind: Int) {
        this.target = target
        this.kind = kind
    }

    /**
     * The target must be a Context. The open-helper factory's result is whatever the delegate
     * builds from it and the configuration.
     */
    public override fun create(configuration: SupportSQLiteOpenHelper.Configuration): SupportSQLiteOpenHelper {
        return WorkDatabase.Companion.a(target as Context, configuration)
    }

    /**
     * Kind 16 treats target as a MediaSource. Any other kind treats it as a PreloadException, so
     * the same listener event can carry either payload.
     */
    public override fun invoke(listener: PreloadManagerListener) {
        when (kind) {
            16 -> BasePreloadManager.e(target as MediaSource, listener)
            else -> BasePreloadManager.d(target as PreloadException, listener)
        }
    }

    public override fun create(rendererIndex: Int, trackGroup: TrackGroup, formatSupports: IntArray): List<Nothing> {
        return DefaultTrackSelector.b(target as DefaultTrackSelector.Parameters, rendererIndex, trackGroup, formatSupports)
    }

    /**
     * The target is the SimpleBasePlayer whose listener set is finishing an iteration. Listener
     * and flags pass through unchanged.
     */
    public override fun invoke(listener: Player.Listener, flags: FlagSet) {
        SimpleBasePlayer.s(target as SimpleBasePlayer, listener, flags)
    }

    /**
     * Kind 22 hands each cue to the SubtitleExtractor. Otherwise the cue is appended to an
     * ImmutableList.Builder, so cues collect in arrival order until the builder is built.
     */
    public override fun accept(cues: CuesWithTiming) {
        when (kind) {
            22 -> SubtitleExtractor.a(target as SubtitleExtractor, cues)
            else -> (target as ImmutableList.Builder<CuesWithTiming>).add(cues)
        }
    }

    /**
     * Kind 10 resolves the future through a CameraRepository and any other kind through a
     * LiveDataObservable. The returned tag is passed back to the adapter.
     */
    public override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<Any?>): Any? {
        return when (kind) {
            10 -> CameraRepository.b(target as CameraRepository, completer)
            else -> LiveDataObservable.a(target as LiveDataObservable, completer)
        }
    }

    /**
     * Kind 21 routes the SEI payload and its timestamp to a FragmentedMp4Extractor. Any other kind
     * routes it to a SeiReader.
     */
    public override fun consume(presentationTimeUs: Long, seiBuffer: ParsableByteArray) {
        when (kind) {
            21 -> FragmentedMp4Extractor.a(target as FragmentedMp4Extractor, presentationTimeUs, seiBuffer)
            else -> SeiReader.a(target as SeiReader, presentationTimeUs, seiBuffer)
        }
    }

    public override fun createAdaptiveTrackSelection(definition: ExoTrackSelection.Definition): ExoTrackSelection {
        return RandomTrackSelection.Factory.a(target as RandomTrackSelection.Factory, definition)
    }

    /**
     * Runs as a guarded critical section, and the value is returned to the guard. Kind 26 cleans
     * up the event store, 27 loads client metrics, 28 delegates to an Uploader, and any other kind
     * delegates to a WorkInitializer.
     */
    public override fun execute(): Any? {
        return when (kind) {
            26 -> (target as EventStore).cleanUp()
            27 -> (target as ClientHealthMetricsStore).loadClientMetrics()
            28 -> Uploader.c(target as Uploader)
            else -> WorkInitializer.a(target as WorkInitializer)
        }
    }

    /**
     * The target is passed uncast, while thisRef must be a Context.
     */
    public override fun getValue(thisRef: Any, property: KProperty<*>): Any? {
        return SavedStateHandleSaverKt.b(target, thisRef as Context, property)
    }

    public override fun logEvent(bytes: ByteArray) {
        TransportClientModule.a(target as Transport, bytes)
    }

    /**
     * Returns the delegate's boolean, which tells the input connection whether the committed
     * content was handled.
     */
    public override fun onCommitContent(inputContentInfo: InputContentInfoCompat, flags: Int, opts: Bundle?): Boolean {
        return InputConnectionCompat.a(target as View, inputContentInfo, flags, opts)
    }

    /**
     * Closes the scanner whatever the task's outcome, so success and failure both release it.
     */
    public override fun onComplete(task: Task<Any?>) {
        (target as BarcodeScanner).close()
    }

    public override fun onEventTrigger(trigger: String) {
        ProgrammaticContextualTriggerFlowableModule.a(target as FlowableEmitter<String>, trigger)
    }

    /**
     * A null localized message falls back to toString(), so the callback always receives a
     * non-null string.
     */
    public override fun onFailure(e: Exception) {
        (target as ErrorCallback).invoke(e.getLocalizedMessage() ?: e.toString())
    }

    /**
     * Dispatches on the method name, and every branch replies exactly once: success, error or
     * notImplemented. An unknown name gets notImplemented.
     */
    public override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        val activity = target as MainActivity
        when (call.method) {
            "checkServicesAvailability" -> {
                // Both flags start false and are probed independently, so one probe failing never
                // affects the other.
                var gms = false
                var hms = false

                // Play services count as present only when the check returns SUCCESS, and any
                // exception counts as absent.
                try {
                    val gmsAvailability = GoogleApiAvailability.getInstance()
                    val gmsCode = gmsAvailability.isGooglePlayServicesAvailable(activity)
                    gms = (gmsCode == ConnectionResult.SUCCESS)
                } catch (e: Exception) {
                    gms = false
                }
                // Huawei services are probed by reflection, so the app runs without the HMS library.
                try {
                    // If the class is missing, forName throws and the catch below leaves hms
                    // false. The same happens for a failed method lookup, invoke or cast.
                    val hmsClass = Class.forName("com.huawei.hms.api.HuaweiApiAvailability")
                    val instance = hmsClass.getMethod("getInstance").invoke(null)
                    val hmsCode = hmsClass.getMethod("isHuaweiMobileServicesAvailable", Context::class.java).invoke(instance, activity) as Int
                    hms = (hmsCode == 0)
                } catch (e: Exception) {
                    hms = false
                }
                // Replies with a two-key map, for example gms=true and hms=false on a device with
                // only Play services.
                result.success(mapOf("gms" to gms, "hms" to hms))
            }
            "openLocationSettings" -> {
                val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                // NEW_TASK lets the settings screen start as its own task. The reply is sent at
                // once, without waiting for the user to return.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                activity.startActivity(intent)
                result.success(null)
            }
            "openAppSettings" -> {
                val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                // The package: URI makes the details screen open on this app's own entry.
                intent.data = Uri.parse("package:" + activity.packageName)
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                activity.startActivity(intent)
                result.success(null)
            }
            "preventScreenshotOn" -> {
                // Posts the task to the UI thread and replies before it runs. The two branches
                // differ only in the second argument, 1 here and 0 below.
                activity.runOnUiThread(ScreenshotProtectionTask(activity, 1))
                result.success(null)
            }
            "preventScreenshotOff" -> {
                activity.runOnUiThread(ScreenshotProtectionTask(activity, 0))
                result.success(null)
            }
            "saveToDownloads" -> {
                val path: String? = call.argument("sourcePath")
                val fileName: String? = call.argument("fileName")
                // A missing mimeType defaults to application/octet-stream. The other two arguments
                // have no default.
                val mimeType: String = call.argument("mimeType") ?: "application/octet-stream"
                // Both path and name must be non-null and non-empty. For example, fileName ""
                // gives INVALID_ARGS and no save is attempted.
                if (path != null && path.isNotEmpty() && fileName != null && fileName.isNotEmpty()) {
                    try {
                        // The save's return value is sent as the result. Any exception becomes
                        // SAVE_FAILED carrying its message.
                        result.success(activity.saveToDownloads(path, fileName, mimeType))
                    } catch (e: Exception) {
                        result.error("SAVE_FAILED", e.message, null)
                    }
                } else {
                    result.error("INVALID_ARGS", "sourcePath and fileName are required", null)
                }
            }
            else -> result.notImplemented()
        }
    }

    /**
     * Kind 5 delivers the value to a SuccessCallback and any other kind to a ResultCallback. The
     * value may be null either way.
     */
    public override fun onSuccess(value: Any?) {
        when (kind) {
            5 -> (target as SuccessCallback).invoke(value)
            else -> (target as ResultCallback).invoke(value)
        }
    }

    public override fun onVisibilityChanged(visibility: Int) {
        BunnyPlayerView.d(target as BunnyPlayerView, visibility)
    }

    /**
     * Returns true once a zoom ratio is requested. Only CameraNotAttachedException maps to false.
     * A null cameraControl skips the request but still returns true.
     */
    public override fun setZoom(zoomRatio: Float): Boolean {
        val controller = target as CameraController
        return try {
            val binding = controller.cameraBinding!!
            val ratio = zoomRatio.toDouble()
            val camera = binding.camera ?: throw CameraNotAttachedException()
            camera.cameraControl?.setZoomRatio(ratio.toFloat())
            true
        } catch (e: CameraNotAttachedException) {
            false
        }
    }

    public override fun subscribe(emitter: FlowableEmitter<String>) {
        ProgrammaticContextualTriggerFlowableModule.b(target as ProgrammaticContextualTriggerFlowableModule, emitter)
    }

    /**
     * Converts a time in microseconds to a FLAC sample number through the stream metadata, so the
     * binary search seeker compares positions in samples.
     */
    public override fun timeUsToTargetTime(timeUs: Long): Long {
        return (target as FlacStreamMetadata).getSampleNumber(timeUs)
    }
}
