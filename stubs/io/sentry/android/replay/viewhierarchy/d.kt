/* Stand-in for io.sentry.android.replay.viewhierarchy.d (a view-hierarchy node): its bounds, dominant colour and children; a(visitor) visits it and, while the visitor returns true, its children. */
package io.sentry.android.replay.viewhierarchy

import android.graphics.Rect

class d(@JvmField val bounds: Rect, @JvmField val color: Int, @JvmField val children: List<d> = emptyList()) {
    fun a(visitor: (d) -> Boolean) {
        if (visitor(this)) children.forEach { it.a(visitor) }
    }
}
