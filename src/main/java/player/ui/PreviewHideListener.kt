/*
 * Runs when a BunnyTimeBarPreview animation ends. It leaves the content fully transparent and sets
 * both the content view and the preview to GONE, so they stop taking layout space.
 */
package player.ui

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import net.bunny.bunnystreamplayer.ui.widget.BunnyTimeBarPreview

internal class PreviewHideListener(private val preview: BunnyTimeBarPreview) :
    AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        preview.contentView.alpha = 0.0f
        preview.contentView.visibility = View.GONE
        preview.visibility = View.GONE
    }
}
