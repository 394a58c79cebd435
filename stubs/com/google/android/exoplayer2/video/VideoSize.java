/* Stand-in for ExoPlayer's VideoSize: width and height, rebuilt from a Bundle (0 when absent). */
package com.google.android.exoplayer2.video;

import android.os.Bundle;

import com.google.android.exoplayer2.Bundleable;

public final class VideoSize implements Bundleable {
    public final int width;
    public final int height;

    private VideoSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public static VideoSize a(Bundle bundle) {
        return new VideoSize(bundle.getInt("width"), bundle.getInt("height"));
    }
}
