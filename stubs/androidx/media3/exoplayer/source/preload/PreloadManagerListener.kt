/* Stand-in for androidx.media3.exoplayer.source.preload.PreloadManagerListener: told how preloading ended. */
package androidx.media3.exoplayer.source.preload

import androidx.media3.exoplayer.source.MediaSource

interface PreloadManagerListener {
    fun onCompleted(mediaSource: MediaSource)

    fun onError(exception: PreloadException)
}
