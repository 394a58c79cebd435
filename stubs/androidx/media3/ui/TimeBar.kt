/* Stand-in for androidx.media3.ui.TimeBar: a seek bar that reports scrubbing. */
package androidx.media3.ui

interface TimeBar {
  fun addListener(listener: OnScrubListener)
  fun setPosition(position: Long)
  fun setDuration(duration: Long)

  interface OnScrubListener {
    fun onScrubStart(timeBar: TimeBar, position: Long)
    fun onScrubMove(timeBar: TimeBar, position: Long)
    fun onScrubStop(timeBar: TimeBar, position: Long, canceled: Boolean)
  }
}
