/* Stand-in for com.google.android.gms.cast.framework.CastStateListener. */
package com.google.android.gms.cast.framework

/**
 * Receives each changed cast state.
 */
fun interface CastStateListener {
  fun onCastStateChanged(newState: Int)
}
