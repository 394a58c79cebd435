/* Stand-in for io.sentry.android.replay.x_2 (the screenshot recorder): the frame bitmap, its lazily built scale matrix, the paint masks are drawn with, the frame callback and the capture flags. */
package io.sentry.android.replay

import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.Paint
import java.util.concurrent.atomic.AtomicBoolean

class x_2(@JvmField val e: FrameCallback, width: Int, height: Int, scale: Float) {
    @JvmField val i_2: Bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
    @JvmField val k: Any = lazy { Matrix().apply { preScale(scale, scale) } }
    @JvmField val maskPaint = Paint()
    @JvmField val n = AtomicBoolean(false)
    @JvmField val l = AtomicBoolean(true)

    fun interface FrameCallback {
        fun F(bitmap: Bitmap)
    }
}
