/* Stand-in for Material's ShapeAppearanceModel: only its corner size operator type. */
package com.google.android.material.shape;

public final class ShapeAppearanceModel {
    private ShapeAppearanceModel() {
    }

    public interface CornerSizeUnaryOperator {
        CornerSize apply(CornerSize cornerSize);
    }
}
