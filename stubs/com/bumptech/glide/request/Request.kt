/* Stand-in for com.bumptech.glide.request.Request: a load that can be begun, cleared and asked if it runs. */
package com.bumptech.glide.request

interface Request {
  fun begin()
  fun clear()
  fun isRunning(): Boolean
}
