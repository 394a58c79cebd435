/*
 * Stand-in for the Bunny Stream player library's BunnyTimeBarPreview: the thumbnail and time shown
 * above the time bar while scrubbing; hide() fades it out and PreviewHideListener ends it gone.
 */
package net.bunny.bunnystreamplayer.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import net.bunny.bunnystreamplayer.R
import player.ui.PreviewHideListener

class BunnyTimeBarPreview @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
  FrameLayout(context, attrs) {

  val contentView: View = LayoutInflater.from(context).inflate(R.layout.bunny_time_bar_preview, this, false)

  init {
    addView(contentView)
    initFlag = 1
  }

  fun hide() {
    contentView.animate().alpha(0f).setDuration(HIDE_MS).setListener(PreviewHideListener(this))
  }

  companion object {
    private const val HIDE_MS = 200L

    /** 1 once a preview has inflated its layout. */
    @JvmField
    var initFlag = 0
  }
}
