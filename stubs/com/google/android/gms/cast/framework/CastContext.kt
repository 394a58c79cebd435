/*
 * Stand-in for com.google.android.gms.cast.framework.CastContext: one shared context that keeps
 * the cast state and tells its listeners when the host's cast route changes.
 */
package com.google.android.gms.cast.framework

import java.util.concurrent.CopyOnWriteArrayList

class CastContext private constructor() {
  private val listeners = CopyOnWriteArrayList<CastStateListener>()

  var castState = CastState.NO_DEVICES_AVAILABLE
    private set

  fun addCastStateListener(listener: CastStateListener) {
    listeners += listener
  }

  /** The host side: the cast route moved to [state]. */
  fun onCastRouteChanged(state: Int) {
    if (state == castState) return
    castState = state
    listeners.forEach { it.onCastStateChanged(state) }
  }

  companion object {
    private var shared: CastContext? = null

    @JvmStatic
    @Synchronized
    fun getSharedInstance(): CastContext = shared ?: CastContext().also { shared = it }
  }
}
