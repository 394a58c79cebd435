/*
 * Stand-in for Glide's CustomViewTarget: a request it cleared when its view left the window is
 * begun again when the view comes back.
 */
package com.bumptech.glide.request.target

import com.bumptech.glide.request.Request

open class CustomViewTarget(var request: Request? = null) {
  private var clearedByUs = false

  fun resumeMyRequest() {
    val r = request ?: return
    if (clearedByUs) {
      clearedByUs = false
      r.begin()
    }
  }

  fun pauseMyRequest() {
    val r = request ?: return
    if (r.isRunning()) {
      clearedByUs = true
      r.clear()
    }
  }
}
