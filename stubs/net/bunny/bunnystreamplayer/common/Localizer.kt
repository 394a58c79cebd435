/* Stand-in for the Bunny Stream player library's Localizer: the player's texts, read from the Context. */
package net.bunny.bunnystreamplayer.common

import android.content.Context

class Localizer(private val context: Context) {
  fun getLocalizedString(resId: Int): String = context.getString(resId)
}
