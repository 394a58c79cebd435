/* Stand-in for the Bunny Stream player library's ToggleableImageButton: the toggled state is the activated state its drawable shows. */
package net.bunny.bunnystreamplayer.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageButton
import player.ui.ToggleState

class ToggleableImageButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
  ImageButton(context, attrs) {

  fun setState(state: ToggleState) {
    isActivated = state == ToggleState.STATE_TOGGLED
  }
}
