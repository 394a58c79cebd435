/* Stand-in for androidx.media3.datasource.DefaultHttpDataSource: only its factory's settings. */
package androidx.media3.datasource

class DefaultHttpDataSource private constructor() {
  class Factory {
    var allowCrossProtocolRedirects = false
      private set

    fun setAllowCrossProtocolRedirects(allow: Boolean): Factory = apply { allowCrossProtocolRedirects = allow }
  }
}
