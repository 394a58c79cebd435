/* Stand-in for androidx.constraintlayout.widget.ConstraintLayout: lays its children out in a row, without constraints. */
package androidx.constraintlayout.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

class ConstraintLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs)
