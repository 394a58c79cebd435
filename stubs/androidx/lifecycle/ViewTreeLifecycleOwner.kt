/*
 * Stand-in for androidx.lifecycle.ViewTreeLifecycleOwner (lifecycle-runtime): remembers the owner
 * set on a view; get walks up the parents to the nearest one.
 */
package androidx.lifecycle

import android.view.View
import java.util.WeakHashMap

object ViewTreeLifecycleOwner {
    private val owners = WeakHashMap<View, LifecycleOwner>()

    @JvmStatic
    fun set(view: View, owner: LifecycleOwner?) {
        if (owner == null) owners.remove(view) else owners[view] = owner
    }

    @JvmStatic
    fun get(view: View): LifecycleOwner? {
        var current: View? = view
        while (current != null) {
            owners[current]?.let { return it }
            current = current.parent as? View
        }
        return null
    }
}
