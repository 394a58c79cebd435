/* Stand-in for Material's CornerSize: a corner radius that may depend on the shape's bounds. */
package com.google.android.material.shape;

import android.graphics.RectF;

public interface CornerSize {
    float getCornerSize(RectF bounds);
}
