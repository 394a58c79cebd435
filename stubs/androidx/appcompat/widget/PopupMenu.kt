/* Stand-in for androidx.appcompat.widget.PopupMenu: hands on to android.widget.PopupMenu. */
package androidx.appcompat.widget

import android.content.Context
import android.view.Menu
import android.view.MenuItem
import android.view.View

class PopupMenu(context: Context, anchor: View) {
  /**
   * Wraps the framework popup, which AppCompat's PopupMenu does not use.
   */
  private val popup = android.widget.PopupMenu(context, anchor)

  val menu: Menu get() = popup.menu

  fun inflate(menuRes: Int) = popup.inflate(menuRes)

  fun setOnMenuItemClickListener(listener: OnMenuItemClickListener?) =
    popup.setOnMenuItemClickListener(listener?.let { l -> android.widget.PopupMenu.OnMenuItemClickListener { l.onMenuItemClick(it) } })

  fun show() = popup.show()

  fun interface OnMenuItemClickListener {
    fun onMenuItemClick(item: MenuItem): Boolean
  }
}
