/*
 * Stand-in for androidx.media3.cast.CastPlayer: keeps the remote playback's state like any
 * BasePlayer and tells its availability listener when the cast context connects or disconnects.
 */
package androidx.media3.cast

import androidx.media3.common.BasePlayer
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.CastState

class CastPlayer(castContext: CastContext) : BasePlayer() {
  private var listener: SessionAvailabilityListener? = null
  var isCastSessionAvailable = castContext.castState == CastState.CONNECTED
    private set

  init {
    castContext.addCastStateListener { state ->
      val available = state == CastState.CONNECTED
      if (available != isCastSessionAvailable) {
        isCastSessionAvailable = available
        if (available) listener?.onCastSessionAvailable() else listener?.onCastSessionUnavailable()
      }
    }
  }

  fun setSessionAvailabilityListener(listener: SessionAvailabilityListener?) {
    this.listener = listener
  }
}
