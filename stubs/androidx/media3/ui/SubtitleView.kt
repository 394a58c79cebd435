/* Stand-in for androidx.media3.ui.SubtitleView: the (empty) layer cues would be drawn on. */
package androidx.media3.ui

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

class SubtitleView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs)
