/* Stand-in for Material's MaskableFrameLayout: only its corner clamp for the mask shape. */
package com.google.android.material.carousel;

import com.google.android.material.shape.CornerSize;

public final class MaskableFrameLayout {
    private MaskableFrameLayout() {
    }

    /** The corner size, kept within half the smaller side of the bounds so the mask stays round. */
    public static CornerSize a(CornerSize cornerSize) {
        return bounds -> Math.min(cornerSize.getCornerSize(bounds), Math.min(bounds.width(), bounds.height()) / 2f);
    }
}
