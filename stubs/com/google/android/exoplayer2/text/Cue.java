/* Stand-in for ExoPlayer's Cue: a subtitle cue's text, rebuilt from a Bundle ("text"). */
package com.google.android.exoplayer2.text;

import android.os.Bundle;

import com.google.android.exoplayer2.Bundleable;

public final class Cue implements Bundleable {
    public final CharSequence text;

    private Cue(CharSequence text) {
        this.text = text;
    }

    public static Cue a(Bundle bundle) {
        return new Cue(bundle.getCharSequence("text"));
    }
}
