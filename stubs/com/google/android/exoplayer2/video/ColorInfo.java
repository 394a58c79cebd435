/* Stand-in for ExoPlayer's ColorInfo: colour space, range and transfer, rebuilt from a Bundle (-1 when absent). */
package com.google.android.exoplayer2.video;

import android.os.Bundle;

import com.google.android.exoplayer2.Bundleable;

public final class ColorInfo implements Bundleable {
    public final int colorSpace;
    public final int colorRange;
    public final int colorTransfer;

    private ColorInfo(int colorSpace, int colorRange, int colorTransfer) {
        this.colorSpace = colorSpace;
        this.colorRange = colorRange;
        this.colorTransfer = colorTransfer;
    }

    public static ColorInfo a(Bundle bundle) {
        return new ColorInfo(bundle.getInt("colorSpace", -1), bundle.getInt("colorRange", -1), bundle.getInt("colorTransfer", -1));
    }
}
