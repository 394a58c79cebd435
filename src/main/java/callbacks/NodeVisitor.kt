package callbacks

import android.graphics.Canvas
import io.sentry.android.replay.viewhierarchy.d
import io.sentry.android.replay.x_2

/** A view-hierarchy visitor chosen by kind; returning true goes on into the node's children. */
class NodeVisitor(private val kind: Int, private val owner: Any?, private val target: Any?) : (d) -> Boolean {
    override fun invoke(node: d): Boolean = when (kind) {
        // Masks the node: fills its bounds with its dominant colour on the recorder's canvas.
        6 -> {
            val paint = (owner as x_2).maskPaint
            paint.color = node.color
            (target as Canvas).drawRect(node.bounds, paint)
            true
        }
        else -> throw IllegalArgumentException("No node visitor of kind $kind")
    }
}
