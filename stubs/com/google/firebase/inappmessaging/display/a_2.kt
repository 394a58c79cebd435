/* Stand-in for the short-named number reader JsonTreeBuilder uses (kind 5): reads the next JSON number as an Int, Long or Double, whichever holds it. */
package com.google.firebase.inappmessaging.display

import io.sentry.b0_2
import io.sentry.h0_2

class a_2(val kind: Int, val owner: Any?, private val reader: h0_2) : b0_2 {
    override fun f(): Any? {
        val text = reader.b.nextString()
        return text.toIntOrNull() ?: text.toLongOrNull() ?: text.toDouble()
    }
}
