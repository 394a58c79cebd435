/* Stand-in for androidx.media3.exoplayer.source.MediaSource: a source that can be preloaded. */
package androidx.media3.exoplayer.source

interface MediaSource
