/*
 * Adapts one object to many single-method callback interfaces from media, messaging,
 * crash-reporting and UI libraries, each method forwarding its arguments to a static helper
 * elsewhere. The int given at construction is fixed for the object's life. Methods that switch on
 * it use it to pick a helper, and methods that don't ignore it. A caller must pair each instance
 * with the interface its number serves, since a number meant for one method falls into the default
 * branch of every other switching method. No state is shared beyond that number.
 */
package com.google.android.exoplayer2.source.chunk;


import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;

import com.google.android.datatransport.Transformer;
import com.google.android.exoplayer2.Bundleable;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.analytics.PlayerId;
import com.google.android.exoplayer2.extractor.ExtractorInput;
import com.google.android.exoplayer2.extractor.TrackOutput;
import com.google.android.exoplayer2.source.hls.HlsDataSourceFactory;
import com.google.android.exoplayer2.source.hls.HlsExtractorFactory;
import com.google.android.exoplayer2.source.hls.HlsMediaChunkExtractor;
import com.google.android.exoplayer2.source.hls.MediaParserHlsMediaChunkExtractor;
import com.google.android.exoplayer2.source.hls.playlist.DefaultHlsPlaylistTracker;
import com.google.android.exoplayer2.source.hls.playlist.HlsPlaylistParserFactory;
import com.google.android.exoplayer2.source.hls.playlist.HlsPlaylistTracker;
import com.google.android.exoplayer2.text.Cue;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.LoadErrorHandlingPolicy;
import com.google.android.exoplayer2.upstream.cache.CacheKeyFactory;
import com.google.android.exoplayer2.util.TimestampAdjuster;
import com.google.android.exoplayer2.video.ColorInfo;
import com.google.android.exoplayer2.video.VideoSize;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.material.carousel.MaskableFrameLayout;
import com.google.android.material.shape.CornerSize;
import com.google.android.material.shape.ShapeAppearanceModel;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.FirebaseCommonRegistrar;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.crashlytics.internal.model.CrashlyticsReport;
import com.google.firebase.crashlytics.internal.send.DataTransportCrashlyticsReportSender;
import com.google.firebase.inappmessaging.FirebaseInAppMessaging;
import com.google.firebase.inappmessaging.internal.DisplayCallbacksImpl;
import com.google.firebase.inappmessaging.internal.InAppMessageStreamManager;
import com.google.firebase.inappmessaging.internal.InstallationIdResult;
import com.google.firebase.platforminfo.LibraryVersionComponent;
import com.google.internal.firebase.inappmessaging.v1.sdkserving.CampaignImpression;
import com.google.internal.firebase.inappmessaging.v1.sdkserving.CampaignImpressionList;
import com.google.internal.firebase.inappmessaging.v1.sdkserving.FetchEligibleCampaignsResponse;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.internal.operators.observable.ObservableFromIterable;

// One class serving many callback interfaces; "kind" selects which callback it stands for.
public final class SwitchingCallbacks implements ChunkExtractor.Factory, HlsExtractorFactory, HlsPlaylistTracker.Factory, Bundleable.Creator, CacheKeyFactory, ShapeAppearanceModel.CornerSizeUnaryOperator, TextInputLayout.LengthCounter, LibraryVersionComponent.VersionExtractor, OnFailureListener, Transformer, OnSuccessListener, Function, Consumer, Action, Predicate {
    /**
     * Read only by the switch statements, and a value matched by no case falls to that method's
     * default branch; for example, a kind of 0 passed to apply(Object) takes the
     * CampaignImpression branch rather than failing.
     */
    public final int kind;

    /**
     * Accepts any int without checking it against the cases the methods recognise.
     */
    public SwitchingCallbacks(int kind) {
        this.kind = kind;
    }

    @Override // com.google.android.material.shape.ShapeAppearanceModel.CornerSizeUnaryOperator
    public final CornerSize apply(CornerSize cornerSize) {
        // Ignores kind, so every instance forwards the corner size to the same helper.
        return MaskableFrameLayout.a(cornerSize);
    }

    @Override // com.google.android.datatransport.Transformer, io.reactivex.functions.Function
    public final Object apply(Object obj) {
        // Serves both Transformer and Function, so each branch's cast assumes the caller passes
        // the type its kind expects; an object of the wrong type throws ClassCastException at the
        // cast.
        switch (this.kind) {
            case 15:
                return DataTransportCrashlyticsReportSender.a((CrashlyticsReport) obj);
            case 21:
                return ((CampaignImpressionList) obj).getAlreadySeenCampaignsList();
            case 22:
                List list = (List) obj;
                // Checks the list against null, with the message "source is null", before it is
                // wrapped.
                ObjectHelper.requireNonNull(list, "source is null");
                return new ObservableFromIterable(list);
            default:
                // Every kind other than 15, 21 and 22 lands here and treats the input as a
                // CampaignImpression.
                return ((CampaignImpression) obj).getCampaignId();
        }
    }

    @Override // io.reactivex.functions.Action
    public final void run() {
        // Only 18 is tested, and every other kind runs the second helper.
        switch (this.kind) {
            case 18:
                DisplayCallbacksImpl.a();
                return;
            default:
                DisplayCallbacksImpl.k();
                return;
        }
    }

    @Override // io.reactivex.functions.Consumer
    public final void accept(Object obj) {
        // Kinds 17, 19, 25 and the default treat the argument as a Throwable, 24 expects a Boolean
        // and 27 a FetchEligibleCampaignsResponse; the wrong runtime type fails at the cast.
        switch (this.kind) {
            case 17:
                DisplayCallbacksImpl.b((Throwable) obj);
                return;
            case 19:
                DisplayCallbacksImpl.c((Throwable) obj);
                return;
            case 24:
                InAppMessageStreamManager.i((Boolean) obj);
                return;
            case 25:
                InAppMessageStreamManager.l((Throwable) obj);
                return;
            case 27:
                InAppMessageStreamManager.s((FetchEligibleCampaignsResponse) obj);
                return;
            default:
                InAppMessageStreamManager.y((Throwable) obj);
                return;
        }
    }

    @Override // com.google.android.material.textfield.TextInputLayout.LengthCounter
    public final int countLength(Editable editable) {
        // Ignores kind and delegates the count to a static helper.
        return TextInputLayout.b(editable);
    }

    @Override // com.google.firebase.platforminfo.LibraryVersionComponent.VersionExtractor
    public final String extract(Object obj) {
        // The cast happens before the switch, so a non-Context argument fails whatever the kind.
        Context context = (Context) obj;
        // Kinds 10, 11 and 12 select three helpers, and any other value, including one meant for a
        // different method, uses the fourth.
        switch (this.kind) {
            case 10:
                return FirebaseCommonRegistrar.c(context);
            case 11:
                return FirebaseCommonRegistrar.b(context);
            case 12:
                return FirebaseCommonRegistrar.d(context);
            default:
                return FirebaseCommonRegistrar.a(context);
        }
    }

    @Override // io.reactivex.functions.Predicate
    public final boolean test(Object obj) {
        // Kind 26 casts to InstallationIdResult, and any other kind expects a Boolean.
        switch (this.kind) {
            case 26:
                return InAppMessageStreamManager.q((InstallationIdResult) obj);
            default:
                return InAppMessageStreamManager.g((Boolean) obj);
        }
    }

    @Override // com.google.android.exoplayer2.source.hls.HlsExtractorFactory
    public final HlsMediaChunkExtractor createExtractor(Uri uri, Format format, List muxedCaptionFormats, TimestampAdjuster timestampAdjuster, Map responseHeaders, ExtractorInput sniffingInput, PlayerId playerId) throws IOException {
        // Ignores kind and passes all seven arguments through in their original order.
        return MediaParserHlsMediaChunkExtractor.a(uri, format, muxedCaptionFormats, timestampAdjuster, responseHeaders, sniffingInput, playerId);
    }

    @Override // com.google.android.exoplayer2.source.chunk.ChunkExtractor.Factory
    public final ChunkExtractor createProgressiveMediaExtractor(int primaryTrackType, Format format, boolean eventMessageTrack, List closedCaptionFormats, TrackOutput eventMessageOutput, PlayerId playerId) {
        // Only kind 0 gets the bundled extractor; every other kind, such as 1 or 15, gets the
        // MediaParser-based one.
        switch (this.kind) {
            case 0:
                return BundledChunkExtractor.a(primaryTrackType, format, eventMessageTrack, closedCaptionFormats, eventMessageOutput, playerId);
            default:
                return MediaParserChunkExtractor.a(primaryTrackType, format, eventMessageTrack, closedCaptionFormats, eventMessageOutput, playerId);
        }
    }

    @Override // com.google.android.exoplayer2.source.hls.playlist.HlsPlaylistTracker.Factory
    public final HlsPlaylistTracker createTracker(HlsDataSourceFactory hlsDataSourceFactory, LoadErrorHandlingPolicy loadErrorHandlingPolicy, HlsPlaylistParserFactory hlsPlaylistParserFactory) {
        // Builds a new tracker on each call, so two calls never return the same tracker.
        return new DefaultHlsPlaylistTracker(hlsDataSourceFactory, loadErrorHandlingPolicy, hlsPlaylistParserFactory);
    }

    @Override // com.google.android.exoplayer2.upstream.cache.CacheKeyFactory
    public final String buildCacheKey(DataSpec dataSpec) {
        // Independent of kind; the key is derived by the static helper from the DataSpec alone.
        return CacheKeyFactory.a(dataSpec);
    }

    @Override // com.google.android.gms.tasks.OnFailureListener
    public final void onFailure(Exception exc) {
        // Hands every failure to the same helper, whatever the kind.
        FirebaseCrashlytics.a(exc);
    }

    @Override // com.google.android.gms.tasks.OnSuccessListener
    public final void onSuccess(Object obj) {
        // Assumes the success value is a String; any other type throws at the cast.
        FirebaseInAppMessaging.b((String) obj);
    }

    @Override // com.google.android.exoplayer2.Bundleable.Creator
    public final Bundleable fromBundle(Bundle bundle) {
        // Kind 4 yields a Cue and 6 a ColorInfo, while any other kind, for example 5, reads the
        // bundle as a VideoSize.
        switch (this.kind) {
            case 4:
                return Cue.a(bundle);
            case 6:
                return ColorInfo.a(bundle);
            default:
                return VideoSize.a(bundle);
        }
    }
}
