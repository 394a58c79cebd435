/* Stand-in for androidx.media3.exoplayer.source.preload.BasePreloadManager: its listener events. */
package androidx.media3.exoplayer.source.preload

import androidx.media3.exoplayer.source.MediaSource

class BasePreloadManager private constructor() {
    companion object {
        /** The error event: tells the listener preloading failed with [exception]. */
        @JvmStatic
        fun d(exception: PreloadException, listener: PreloadManagerListener) = listener.onError(exception)

        /** The completed event: tells the listener [mediaSource] is preloaded. */
        @JvmStatic
        fun e(mediaSource: MediaSource, listener: PreloadManagerListener) = listener.onCompleted(mediaSource)
    }
}
