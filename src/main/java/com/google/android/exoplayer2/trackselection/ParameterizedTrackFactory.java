/*
 * Holds one object and one flag taken at construction and passes both, with the per-call
 * arguments, to a static helper. The constructor used decides the stored object's type and so
 * which callback may be invoked. The ValueCallback form suits reply and the Parameters form suits
 * create, and calling the other one fails at its cast.
 */
package com.google.android.exoplayer2.trackselection;

import android.webkit.ValueCallback;

import com.google.android.exoplayer2.source.TrackGroup;

import io.flutter.plugins.webviewflutter.GeneratedAndroidWebView;
import io.flutter.plugins.webviewflutter.WebChromeClientHostApiImpl;

import java.util.List;

public final class ParameterizedTrackFactory implements DefaultTrackSelector.TrackInfo.Factory, GeneratedAndroidWebView.WebChromeClientFlutterApi.Reply {
    public ParameterizedTrackFactory(boolean enabled, ValueCallback valueCallback) {
        this.enabled = enabled;
        this.target = valueCallback;
    }

    @Override // io.flutter.plugins.webviewflutter.GeneratedAndroidWebView.WebChromeClientFlutterApi.Reply
    public final void reply(Object obj) {
        WebChromeClientHostApiImpl.WebChromeClientImpl.h(this.enabled, (ValueCallback) this.target, (List) obj);
    }

    public ParameterizedTrackFactory(DefaultTrackSelector.Parameters parameters, boolean enabled) {
        this.target = parameters;
        this.enabled = enabled;
    }

    @Override // com.google.android.exoplayer2.trackselection.DefaultTrackSelector.TrackInfo.Factory
    public List create(int rendererIndex, TrackGroup trackGroup, int[] formatSupport) {
        return DefaultTrackSelector.e((DefaultTrackSelector.Parameters) this.target, this.enabled, rendererIndex, trackGroup, formatSupport);
    }

    /**
     * Typed as Object so both constructors can share it, and each method casts it back to the type
     * its constructor stored.
     */
    public final Object target;
    public final boolean enabled;
}
