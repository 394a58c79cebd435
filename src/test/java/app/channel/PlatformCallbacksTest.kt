/*
 * Checks that PlatformCallbacks, built from a target and an int kind, forwards each media, camera,
 * transport, trigger, storage and app callback it is handed to its target, with the kind picking
 * the route where one target type could take several. Each test builds real or small inline
 * targets, drives one callback method and asserts what reached the target, in order.
 */
package app.channel

import android.content.ClipDescription
import android.net.Uri
import android.view.View
import androidx.camera.core.impl.CameraRepository
import androidx.camera.core.impl.LiveDataObservable
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.core.view.inputmethod.InputContentInfoCompat
import androidx.media3.common.FlagSet
import androidx.media3.common.Format
import androidx.media3.common.Player
import androidx.media3.common.SimpleBasePlayer
import androidx.media3.common.TrackGroup
import androidx.media3.common.util.ParsableByteArray
import androidx.media3.exoplayer.source.MediaSource
import androidx.media3.exoplayer.source.preload.PreloadException
import androidx.media3.exoplayer.source.preload.PreloadManagerListener
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector
import androidx.media3.exoplayer.trackselection.ExoTrackSelection
import androidx.media3.exoplayer.trackselection.RandomTrackSelection
import androidx.media3.extractor.FlacStreamMetadata
import androidx.media3.extractor.mp4.FragmentedMp4Extractor
import androidx.media3.extractor.text.CuesWithTiming
import androidx.media3.extractor.text.SubtitleExtractor
import androidx.media3.extractor.ts.SeiReader
import androidx.sqlite.db.SupportSQLiteOpenHelper
import callback.SuccessCallback
import com.google.android.datatransport.Transport
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer
import com.google.android.datatransport.runtime.scheduling.persistence.ClientHealthMetricsStore
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore
import com.google.android.gms.tasks.Tasks
import com.google.common.collect.ImmutableList
import com.google.firebase.inappmessaging.internal.ProgramaticContextualTriggers
import com.google.firebase.inappmessaging.internal.injection.modules.ProgrammaticContextualTriggerFlowableModule
import com.google.mlkit.vision.barcode.BarcodeScanner
import java.io.File
import java.util.Random
import java.util.concurrent.ExecutionException
import net.bunny.bunnystreamplayer.ui.widget.BunnyPlayerView
import org.junit.Assert.assertEquals
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import kotlin.properties.ReadOnlyProperty
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import player.ui.PlayerViewFinder
import scanner.CameraBinding
import scanner.CameraControl
import scanner.CameraController
import scanner.ErrorCallback
import scanner.ResultCallback
import scanner.ScannerCamera

/**
 * Robolectric supplies the application, Views, Uri, the main looper and SQLite on the JVM.
 */
@RunWith(RobolectricTestRunner::class)
class PlatformCallbacksTest {
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun mediaCallbacksForwardAsKindSelects() {
        val seen = mutableListOf<Any>()
        val preloadListener = object : PreloadManagerListener {
            override fun onCompleted(mediaSource: MediaSource) { seen += mediaSource }
            override fun onError(exception: PreloadException) { seen += exception }
        }
        val source = object : MediaSource {}
        val failure = PreloadException("no network", null)
        // Kind 16 with a MediaSource reports completion and kind 0 with a PreloadException reports
        // an error, so seen ends as source, then failure.
        PlatformCallbacks(source, 16).invoke(preloadListener)
        PlatformCallbacks(failure, 0).invoke(preloadListener)
        assertEquals(listOf(source, failure), seen)

        val player = SimpleBasePlayer()
        PlatformCallbacks(player, 0).invoke(object : Player.Listener {
            override fun onEvents(player: Player, events: Player.Events) {
                seen += player
                seen += events.contains(Player.EVENT_IS_PLAYING_CHANGED)
            }
        }, FlagSet(Player.EVENT_IS_PLAYING_CHANGED))
        // drop(2) skips the two preload entries; onEvents must get the player and a set holding
        // EVENT_IS_PLAYING_CHANGED.
        assertEquals(listOf(player, true), seen.drop(2))

        val format = Format.Builder().setSampleMimeType("video/avc").build()
        val group = TrackGroup(format, format, format)
        // Only tracks the renderer handles (support 4) are listed, unless the parameters allow more.
        val infos: List<*> = PlatformCallbacks(DefaultTrackSelector.Parameters(false), 0).create(2, group, intArrayOf(4, 3, 0x24))
        assertEquals(listOf(0, 2), infos.map { (it as DefaultTrackSelector.TrackInfo).trackIndex })
        // The renderer index is the first argument passed to create.
        assertEquals(2, (infos[0] as DefaultTrackSelector.TrackInfo).rendererIndex)

        // With a seed of 7 the pick is reproducible: it must equal a fresh Random(7).nextInt(2) +
        // 1, one of the definition's tracks 1 and 2.
        val selection = PlatformCallbacks(RandomTrackSelection.Factory(Random(7)), 0)
            .createAdaptiveTrackSelection(ExoTrackSelection.Definition(group, 1, 2)) as RandomTrackSelection
        assertSame(group, selection.group)
        assertEquals(Random(7).nextInt(2) + 1, selection.selectedIndexInTrackGroup)

        val mp4 = FragmentedMp4Extractor()
        val ts = SeiReader()
        // Kind 21 and kind 0 each hand the time and bytes to their own target, which records them
        // as one (timeUs, bytes) pair.
        PlatformCallbacks(mp4, 21).consume(1_000, ParsableByteArray(byteArrayOf(4, 5)))
        PlatformCallbacks(ts, 0).consume(2_000, ParsableByteArray(byteArrayOf(6)))
        assertEquals(1_000L to listOf<Byte>(4, 5), mp4.seiMessages.single().let { it.first to it.second.toList() })
        assertEquals(2_000L to listOf<Byte>(6), ts.messages.single().let { it.first to it.second.toList() })

        // 44,100 Hz and 441,000 samples: 0.5 s maps to 500,000 × 44,100 / 1,000,000 = 22,050,
        // while 60 s would be 2,646,000 and is held at the last sample, 440,999.
        val flac = PlatformCallbacks(FlacStreamMetadata(44_100, 441_000), 0)
        assertEquals(22_050L, flac.timeUsToTargetTime(500_000))
        assertEquals(440_999L, flac.timeUsToTargetTime(60_000_000))
    }

    @Test
    fun acceptHandsKind22CuesToTheExtractorAndOthersToTheListBuilder() {
        val early = CuesWithTiming(listOf("early"), 0, 1_000)
        val late = CuesWithTiming(listOf("late"), 5_000, 1_000)
        val extractor = SubtitleExtractor()
        PlatformCallbacks(extractor, 22).accept(late)
        PlatformCallbacks(extractor, 22).accept(early)
        // Kind 22 keeps cues ordered by start time: late was given first, yet early comes first.
        assertEquals(listOf(early, late), extractor.samples)

        val builder = ImmutableList.builder<CuesWithTiming>()
        PlatformCallbacks(builder, 0).accept(late)
        PlatformCallbacks(builder, 21).accept(early)
        // The list builder appends in call order for both kind 0 and kind 21.
        assertEquals(listOf(late, early), builder.build())
        // Calls on the builder leave the extractor's samples unchanged.
        assertEquals(listOf(early, late), extractor.samples)
    }

    @Test
    fun storesFuturesAndTransportCallbacksForwardAsKindSelects() {
        val repository = CameraRepository().apply { cameraIds += listOf("0", "1") }
        // Kind 10 completes the future with the repository's camera ids and leaves the repository
        // empty afterwards.
        assertEquals(listOf("0", "1"), CallbackToFutureAdapter.getFuture(PlatformCallbacks(repository, 10)).get())
        assertTrue(repository.cameraIds.isEmpty())
        val observable = LiveDataObservable()
        val unset = CallbackToFutureAdapter.getFuture(PlatformCallbacks(observable, 0))
        // An observable with no value yet makes the future fail, which get reports as
        // ExecutionException; after postValue a new future gets "ready".
        assertTrue(runCatching { unset.get() }.exceptionOrNull() is ExecutionException)
        observable.postValue("ready")
        assertEquals("ready", CallbackToFutureAdapter.getFuture(PlatformCallbacks(observable, 0)).get())

        val log = mutableListOf<Any?>()
        val store = object : EventStore, ClientHealthMetricsStore {
            override fun cleanUp() = 3
            override fun loadActiveContexts() = listOf("cct", "fll")
            override fun loadClientMetrics() = mapOf("CACHE_FULL" to 2L)
            override fun resetClientMetrics() { log += "reset" }
        }
        // Kind 26 returns the cleanUp count and kind 27 the client metrics.
        assertEquals(3, PlatformCallbacks(store, 26).execute())
        assertEquals(mapOf("CACHE_FULL" to 2L), PlatformCallbacks(store, 27).execute())
        // Running the uploader resets the client metrics, logging "reset"; the work initializer
        // then schedules each active context with attempt 1, giving "cct#1" and "fll#1".
        PlatformCallbacks(Uploader(store), 28).execute()
        PlatformCallbacks(WorkInitializer(store) { backend, attempt -> log += "$backend#$attempt" }, 0).execute()
        assertEquals(listOf("reset", "cct#1", "fll#1"), log)

        val bytes = byteArrayOf(1, 2)
        PlatformCallbacks(Transport { log += it }, 0).logEvent(bytes)
        // The same byte array instance must reach the transport.
        assertSame(bytes, log.last())

        val triggers = ProgramaticContextualTriggers()
        Flowable.create(PlatformCallbacks(ProgrammaticContextualTriggerFlowableModule(triggers), 0), BackpressureStrategy.BUFFER)
            .subscribe { log += it }
        // A trigger fired on the triggers object flows through the module into the subscribed
        // Flowable.
        triggers.triggerEvent("cart_opened")
        // Here the callbacks wrap the emitter itself, so onEventTrigger emits "paid" straight into
        // it.
        Flowable.create<String>({ PlatformCallbacks(it, 0).onEventTrigger("paid") }, BackpressureStrategy.BUFFER)
            .subscribe { log += "direct:$it" }
        assertEquals(listOf("cart_opened", "direct:paid"), log.takeLast(2))

        val helper = PlatformCallbacks(context, 0).create(SupportSQLiteOpenHelper.Configuration(context, "work.db"))
        val expected = File(context.noBackupFilesDir, "work.db").path
        // The database name resolves to a file under noBackupFilesDir, and the opened database
        // uses that same path.
        assertEquals(expected, helper.databaseName)
        assertEquals(expected, helper.writableDatabase.path)
        helper.writableDatabase.close()

        val state = Any()
        val delegate: ReadOnlyProperty<Any, Any?> = PlatformCallbacks(state, 0)
        // Used as a property delegate, it returns the target itself whatever receiver and property
        // are asked for.
        assertSame(state, delegate.getValue(context, String::length))
    }

    @Test
    fun appCallbacksForwardAsKindSelects() {
        val got = mutableListOf<Any?>()
        // Kind 5 passes the value on; a result callback also receives a null result.
        PlatformCallbacks(SuccessCallback { got += "success:$it" }, 5).onSuccess(1)
        PlatformCallbacks(ResultCallback { got += "result:$it" }, 0).onSuccess(null)
        val errors = PlatformCallbacks(ErrorCallback { got += it }, 0)
        errors.onFailure(IllegalStateException("camera busy"))
        errors.onFailure(IllegalStateException())
        // An error callback gets the exception's message, or "java.lang.IllegalStateException"
        // when the message is null.
        assertEquals(listOf("success:1", "result:null", "camera busy", "java.lang.IllegalStateException"), got)

        var closed = 0
        // A failed task still closes the scanner, exactly once.
        PlatformCallbacks(object : BarcodeScanner { override fun close() { closed++ } }, 0).onComplete(Tasks.forException(Exception("failed")))
        assertEquals(1, closed)

        val view = View(context)
        view.setOnReceiveContentListener(arrayOf("image/*")) { _, payload -> got += payload.clip.getItemAt(0).uri; null }
        val uri = Uri.parse("content://keyboard/sticker.gif")
        val info = InputContentInfoCompat(uri, ClipDescription("sticker", arrayOf("image/gif")), null)
        // Committed keyboard content is routed to the view's receive-content listener with its
        // URI, and the commit reports true.
        assertTrue(PlatformCallbacks(view, 0).onCommitContent(info, 0, null))
        assertEquals(uri, got.last())

        val control = CameraControl(1f, 4f)
        val controller = CameraController().apply { cameraBinding = CameraBinding(ScannerCamera(control)) }
        // The request of 6 is accepted but held at the camera's maximum of 4.
        assertTrue(PlatformCallbacks(controller, 0).setZoom(6f))
        assertEquals(4f, control.zoomRatio)

        val player = BunnyPlayerView(context)
        // The player view finder with kind 11 yields the preview view, which starts visible; a
        // GONE visibility change must hide it.
        val preview = (PlayerViewFinder(player, 11).invoke() as View).apply { visibility = View.VISIBLE }
        PlatformCallbacks(player, 0).onVisibilityChanged(View.GONE)
        assertEquals(View.GONE, preview.visibility)
    }

    @Test
    fun cameraNotAttachedMakesSetZoomFalse() {
        val controller = CameraController().apply { cameraBinding = CameraBinding(null) }
        // A binding without a camera makes setZoom return false rather than throw.
        assertFalse(PlatformCallbacks(controller, 0).setZoom(2f))
    }
}
