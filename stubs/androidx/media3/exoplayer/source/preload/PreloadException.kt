/* Stand-in for androidx.media3.exoplayer.source.preload.PreloadException: why preloading failed. */
package androidx.media3.exoplayer.source.preload

class PreloadException(message: String?, cause: Throwable?) : Exception(message, cause)
