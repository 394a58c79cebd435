/*
 * Stand-in for the Bunny Stream player library's BunnyTimeBar: a seek bar that draws the played
 * part, turns touches into scrub events for its listeners and shows its preview while scrubbing.
 * It adds the project's TimeBarScrubListener to itself; its sizes come from TimeBarSupplier.
 */
package net.bunny.bunnystreamplayer.ui.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.text.format.DateUtils
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.media3.ui.TimeBar
import java.util.concurrent.CopyOnWriteArraySet
import player.ui.TimeBarPreviewFinder
import player.ui.TimeBarScrubListener
import player.ui.TimeBarSupplier

/**
 * Draws a seek bar whose filled part and round thumb follow the position, and turns touches into
 * scrub start, move and stop events for each added listener, beginning with a TimeBarScrubListener
 * on itself. While scrubbing, setPosition leaves the drawn position alone, so the thumb follows
 * the finger. Bar height, thumb size and measured height come from TimeBarSupplier; updatePreview
 * sets the preview's time text and horizontal place.
 */
class BunnyTimeBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
  View(context, attrs), TimeBar {

  var totalDuration = 0L
    private set
  var preview: BunnyTimeBarPreview? = null
  private var position = 0L
  private var scrubbing = false
  private val listeners = CopyOnWriteArraySet<TimeBar.OnScrubListener>()
  private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

  init {
    initFlag = 1
    addListener(TimeBarScrubListener(this))
  }

  fun dpToPx(dp: Int): Int = (dp * resources.displayMetrics.density + 0.5f).toInt()

  override fun addListener(listener: TimeBar.OnScrubListener) {
    listeners += listener
  }

  override fun setPosition(position: Long) {
    if (!scrubbing) this.position = position
    invalidate()
  }

  override fun setDuration(duration: Long) {
    totalDuration = duration
    invalidate()
  }

  fun showPreview(position: Long) {
    val p = preview ?: return
    p.contentView.animate().setListener(null).cancel()
    p.contentView.alpha = 1f
    p.contentView.visibility = VISIBLE
    p.visibility = VISIBLE
    updatePreview(position)
  }

  fun updatePreview(position: Long) {
    val p = preview ?: return
    (TimeBarPreviewFinder(p, 3).invoke() as TextView).text = DateUtils.formatElapsedTime(position / 1000)
    p.translationX = left + fraction(position) * width - p.width / 2f
  }

  private fun fraction(position: Long) = if (totalDuration > 0) position.toFloat() / totalDuration else 0f

  private fun positionAt(x: Float): Long {
    val bar = width - paddingLeft - paddingRight
    if (bar <= 0 || totalDuration <= 0) return 0L
    return ((x - paddingLeft) / bar).coerceIn(0f, 1f).times(totalDuration).toLong()
  }

  override fun onTouchEvent(event: MotionEvent): Boolean {
    val at = positionAt(event.x)
    when (event.actionMasked) {
      MotionEvent.ACTION_DOWN -> {
        scrubbing = true
        parent?.requestDisallowInterceptTouchEvent(true)
        position = at
        listeners.forEach { it.onScrubStart(this, at) }
      }
      MotionEvent.ACTION_MOVE -> if (scrubbing) {
        position = at
        listeners.forEach { it.onScrubMove(this, at) }
      }
      MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> if (scrubbing) {
        scrubbing = false
        listeners.forEach { it.onScrubStop(this, at, event.actionMasked == MotionEvent.ACTION_CANCEL) }
      }
    }
    invalidate()
    return true
  }

  override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
    setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), TimeBarSupplier(this, 6).invoke() as Int)
  }

  override fun onDraw(canvas: Canvas) {
    val barHeight = TimeBarSupplier(this, 0).invoke() as Int
    val cy = height / 2f
    val start = paddingLeft.toFloat()
    val played = start + fraction(position) * (width - paddingLeft - paddingRight)
    paint.color = 0x66FFFFFF
    canvas.drawRect(start, cy - barHeight / 2f, (width - paddingRight).toFloat(), cy + barHeight / 2f, paint)
    paint.color = -0x1
    canvas.drawRect(start, cy - barHeight / 2f, played, cy + barHeight / 2f, paint)
    canvas.drawCircle(played, cy, (TimeBarSupplier(this, 5).invoke() as Int) / 2f, paint)
  }

  companion object {
    /** 1 once a time bar has been made. */
    @JvmField
    var initFlag = 0
  }
}
