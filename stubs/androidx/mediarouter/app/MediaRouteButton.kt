/* Stand-in for androidx.mediarouter.app.MediaRouteButton: the cast button as a plain image button. */
package androidx.mediarouter.app

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageButton

class MediaRouteButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ImageButton(context, attrs)
