/* Stand-in for androidx.media3.cast.SessionAvailabilityListener. */
package androidx.media3.cast

interface SessionAvailabilityListener {
  fun onCastSessionAvailable()
  fun onCastSessionUnavailable()
}
