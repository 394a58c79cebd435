/*
 * Exercises SwitchingCallbacks, whose integer kind, fixed at construction, selects what each
 * interface method does. Also covers ParameterizedTrackFactory and PlayerCallback, whose
 * constructor arguments select their job. Each test builds instances, calls one method with
 * hand-made inputs, and checks the result, the objects passed through, or the lines logged under a
 * tag.
 */
package com.google.android.exoplayer2

import android.net.Uri
import android.os.Bundle
import android.graphics.RectF
import android.text.SpannableStringBuilder
import android.webkit.ValueCallback
import com.google.android.datatransport.Transformer
import com.google.android.exoplayer2.analytics.PlayerId
import com.google.android.exoplayer2.extractor.ExtractorInput
import com.google.android.exoplayer2.extractor.TrackOutput
import com.google.android.exoplayer2.source.TrackGroup
import com.google.android.exoplayer2.source.chunk.BundledChunkExtractor
import com.google.android.exoplayer2.source.chunk.MediaParserChunkExtractor
import com.google.android.exoplayer2.source.chunk.SwitchingCallbacks
import com.google.android.exoplayer2.source.hls.HlsDataSourceFactory
import com.google.android.exoplayer2.source.hls.MediaParserHlsMediaChunkExtractor
import com.google.android.exoplayer2.source.hls.playlist.DefaultHlsPlaylistTracker
import com.google.android.exoplayer2.source.hls.playlist.HlsPlaylistParserFactory
import com.google.android.exoplayer2.text.Cue
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.trackselection.ParameterizedTrackFactory
import com.google.android.exoplayer2.upstream.DataSpec
import com.google.android.exoplayer2.upstream.LoadErrorHandlingPolicy
import com.google.android.exoplayer2.util.TimestampAdjuster
import com.google.android.exoplayer2.video.ColorInfo
import com.google.android.exoplayer2.video.VideoSize
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.android.material.shape.CornerSize
import com.google.firebase.crashlytics.internal.model.CrashlyticsReport
import com.google.firebase.inappmessaging.internal.InAppMessageStreamManager
import com.google.firebase.inappmessaging.internal.InstallationIdResult
import com.google.firebase.inappmessaging.internal.j
import com.google.firebase.inappmessaging.internal.k
import com.google.firebase.inappmessaging.internal.n_2
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler
import com.google.internal.firebase.inappmessaging.v1.sdkserving.CampaignImpression
import com.google.internal.firebase.inappmessaging.v1.sdkserving.CampaignImpressionList
import com.google.internal.firebase.inappmessaging.v1.sdkserving.FetchEligibleCampaignsResponse
import io.reactivex.Observable
import java.io.IOException
import java.util.Date
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog
import player.ui.PlayerCallback

@RunWith(RobolectricTestRunner::class)
class SwitchingCallbacksTest {
    private fun cb(kind: Int) = SwitchingCallbacks(kind)
    /**
     * Returns the logs for a tag as message and throwable pairs in log order, so assertions check
     * text, order and attached exception together.
     */
    private fun logs(tag: String) = ShadowLog.getLogsForTag(tag).map { it.msg to it.throwable }

    @Test
    fun switchingMethodsForwardAsKindSelects() {
        // apply(Object): 15 report bytes, 21 seen list, 22 an Observable of the list, else the campaign id
        val json = String(cb(15).apply(CrashlyticsReport("19.1", "u-1")) as ByteArray)
        // Kind 15 writes the report as JSON with exactly the SDK version and installation id.
        assertEquals("""{"sdkVersion":"19.1","installationUuid":"u-1"}""", json)
        val seen = listOf(CampaignImpression("c1"))
        // Kind 21 returns the very list held by CampaignImpressionList, not a copy.
        assertSame(seen, cb(21).apply(CampaignImpressionList(seen)))
        // Kind 22 emits each list element in order, collected back with toList().blockingGet().
        assertEquals(listOf("a", "b"), (cb(22).apply(listOf("a", "b")) as Observable<*>).toList().blockingGet())
        assertEquals("c9", cb(0).apply(CampaignImpression("c9")))

        // run and accept: each kind reaches its own logger, with the throwable
        val e = RuntimeException("boom")
        cb(18).run()
        cb(3).run()
        cb(17).accept(e)
        cb(19).accept(e)
        // Kinds 18 and 3 log the impression and click successes without a throwable, and kinds 17
        // and 19 log the failures with e, in call order.
        assertEquals(
            listOf("Impression recorded" to null, "Click recorded" to null,
                "Impression not recorded" to e, "Click not recorded" to e),
            logs("FIAM.Display"))
        cb(24).accept(true)
        cb(25).accept(e)
        cb(27).accept(FetchEligibleCampaignsResponse(listOf("a", "b")))
        cb(0).accept(e)
        // Kind 27 logs the number of eligible campaigns, 2 here, and the default kind logs a
        // message-stream failure.
        assertEquals(
            listOf("Automatic data collection enabled: true" to null, "Impression store read failed" to e,
                "Fetched 2 eligible campaigns" to null, "Message stream failed" to e),
            logs("FIAM.Headless"))

        // test: 26 checks the installation result, else the data collection flag
        assertTrue(cb(26).test(InstallationIdResult("id", "tok")))
        assertFalse(cb(26).test(InstallationIdResult("id", "")))
        // The default kind returns the Boolean it is given.
        assertTrue(cb(0).test(true))
        assertFalse(cb(0).test(false))

        // extract: 10 target SDK, 11 min SDK, 12 device kind, else the installer
        val app = RuntimeEnvironment.getApplication()
        // Fixes target SDK, min SDK, installer and a television qualifier, so each extract kind
        // has a known answer. Kind 12 reports tv under that qualifier.
        app.applicationInfo.targetSdkVersion = 34
        app.applicationInfo.minSdkVersion = 21
        app.packageManager.setInstallerPackageName(app.packageName, "com.android.vending")
        RuntimeEnvironment.setQualifiers("+television")
        assertEquals(listOf("34", "21", "tv", "com.android.vending"), listOf(10, 11, 12, 0).map { cb(it).extract(app) })

        // createProgressiveMediaExtractor: 0 bundled, else MediaParser, each with the arguments
        val format = Format()
        val output = object : TrackOutput {}
        val playerId = PlayerId()
        // Both extractors keep the primary track type and event-message flag they were given.
        val bundled = cb(0).createProgressiveMediaExtractor(2, format, true, listOf(format), output, playerId)
        val parsed = cb(1).createProgressiveMediaExtractor(1, format, false, emptyList<Format>(), output, playerId)
        assertTrue(bundled is BundledChunkExtractor && parsed is MediaParserChunkExtractor)
        // The bundled extractor keeps all six arguments, compared field by field.
        assertEquals(listOf(2, format, true, listOf(format), output, playerId),
            with(bundled) { listOf(primaryTrackType, this.format, eventMessageTrack, closedCaptionFormats, eventMessageOutput, this.playerId) })
        assertEquals(1 to false, parsed.primaryTrackType to parsed.eventMessageTrack)

        // fromBundle: 4 cue, 6 colour info, else video size
        val bundle = Bundle().apply {
            putCharSequence("text", "hello")
            putInt("colorSpace", 6); putInt("colorRange", 1); putInt("colorTransfer", 7)
            putInt("width", 1280); putInt("height", 720)
        }
        // One bundle holds keys for all three types, and each kind reads only its own. The cue
        // reads text, ColorInfo reads colorSpace, colorRange and colorTransfer, and VideoSize
        // reads width and height.
        assertEquals("hello", (cb(4).fromBundle(bundle) as Cue).text)
        val color = cb(6).fromBundle(bundle) as ColorInfo
        assertEquals(listOf(6, 1, 7), listOf(color.colorSpace, color.colorRange, color.colorTransfer))
        val size = cb(5).fromBundle(bundle) as VideoSize
        assertEquals(1280 to 720, size.width to size.height)
    }

    @Test
    fun kindFreeMethodsForwardTheirArguments() {
        // These methods ignore kind, so 7 serves for all of them.
        val any = cb(7)
        // A wrapped size of 100 comes back as 20, half the 40 by 60 rectangle's shorter side.
        assertEquals(20f, any.apply(CornerSize { 100f }).getCornerSize(RectF(0f, 0f, 40f, 60f)))
        // countLength counts characters, so "héllo" gives 5.
        assertEquals(5, any.countLength(SpannableStringBuilder("héllo")))

        val uri = Uri.parse("https://cdn.test/seg1.ts")
        val headers = mapOf("Content-Type" to listOf("video/mp2t"))
        val input = object : ExtractorInput {}
        // The HLS extractor keeps the uri, response headers and input it was given.
        val hls = any.createExtractor(uri, Format(), emptyList<Format>(), TimestampAdjuster(), headers, input, PlayerId())
            as MediaParserHlsMediaChunkExtractor
        assertEquals(Triple(uri, headers, input), Triple(hls.uri, hls.responseHeaders, hls.input))

        val sources = object : HlsDataSourceFactory {}
        val policy = object : LoadErrorHandlingPolicy {}
        val parsers = object : HlsPlaylistParserFactory {}
        val tracker = any.createTracker(sources, policy, parsers) as DefaultHlsPlaylistTracker
        assertEquals(Triple(sources, policy, parsers),
            Triple(tracker.dataSourceFactory, tracker.loadErrorHandlingPolicy, tracker.playlistParserFactory))
        // Each createTracker call builds a new tracker.
        assertNotSame(tracker, any.createTracker(sources, policy, parsers))

        // With null as the DataSpec's second argument, the cache key is the URI's string.
        assertEquals(uri.toString(), any.buildCacheKey(DataSpec(uri, null)))

        val failure = IllegalStateException("no settings")
        any.onFailure(failure)
        // onFailure logs under FirebaseCrashlytics with the exception attached, and onSuccess logs
        // the installation id under FIAM.Headless.
        assertEquals(listOf("Crashlytics task failed" to failure), logs("FirebaseCrashlytics"))
        any.onSuccess("iid-7")
        assertEquals(listOf("In-app messaging starts for installation iid-7" to null), logs("FIAM.Headless"))
    }

    @Test
    fun parameterizedTrackFactoryForwardsAsConstructorSelects() {
        var chosen: Array<Uri>? = null
        // With true and a ValueCallback, reply parses each string into a Uri and passes the array
        // in the same order.
        ParameterizedTrackFactory(true, ValueCallback<Array<Uri>> { chosen = it }).reply(listOf("content://files/1", "file:///sdcard/b.png"))
        assertEquals(listOf(Uri.parse("content://files/1"), Uri.parse("file:///sdcard/b.png")), chosen!!.toList())

        val group = TrackGroup(Format(), Format(), Format())
        @Suppress("UNCHECKED_CAST")
        val tracks = ParameterizedTrackFactory(DefaultTrackSelector.Parameters(false), true)
            .create(1, group, intArrayOf(4, 3, 4)) as List<DefaultTrackSelector.TrackInfo>
        // Of support values 4, 3, 4, only the tracks with 4, at indices 0 and 2, are kept, each
        // carrying renderer index 1 and the same group.
        assertEquals(listOf(0, 2), tracks.map { it.trackIndex })
        assertTrue(tracks.all { it.rendererIndex == 1 && it.trackGroup === group })
    }

    @Test
    fun playerCallbackApplyAndThenForward() {
        val manager = InAppMessageStreamManager()
        var cached: FetchEligibleCampaignsResponse? = null
        val response = FetchEligibleCampaignsResponse(listOf("seen", "fresh"))
        // The first lambda drops "seen", the second stores the response, and the third joins
        // trigger and id. apply returns the joined string for the campaign left.
        val apply = PlayerCallback(manager, "on_open", j { it != "seen" }, n_2 { cached = it }, k { trigger, id -> "$trigger:$id" })
        assertEquals("on_open:fresh", apply.apply(response))
        assertSame(response, cached)
        // The manager counts both fetched campaigns, including the one filtered out.
        assertEquals(2, manager.fetchedCampaigns)

        val handler = ConfigFetchHandler()
        val now = Date(1_000)
        // then merges the given headers with installation id, token and the time in milliseconds,
        // and records now as the handler's last fetch time.
        val ok = PlayerCallback(handler, Tasks.forResult("iid"), Tasks.forResult("tok"), now, mapOf("X-App" to "adwaa"))
            .then(Tasks.forResult<Any?>(null)) as Task<*>
        assertEquals(mapOf("X-App" to "adwaa", "installationId" to "iid", "token" to "tok", "time" to 1_000L), ok.result)
        assertSame(now, handler.lastFetchTime)
        val offline = IOException("offline")
        // A failed installation-id task makes the returned task fail with that IOException as its
        // cause.
        val failed = PlayerCallback(ConfigFetchHandler(), Tasks.forException<String>(offline), Tasks.forResult("tok"), now, emptyMap<String, String>())
            .then(Tasks.forResult<Any?>(null)) as Task<*>
        assertFalse(failed.isSuccessful)
        assertSame(offline, failed.exception!!.cause)
    }

    @Test
    fun nullListSourceFailsWithItsMessage() {
        val e = assertThrows(NullPointerException::class.java) { (cb(22) as Transformer<Any?, Any?>).apply(null) }
        assertEquals("source is null", e.message)
    }
}
