/* Stand-in for androidx.media3.exoplayer.trackselection.DefaultTrackSelector: lists a group's playable tracks. */
package androidx.media3.exoplayer.trackselection

import androidx.media3.common.TrackGroup

class DefaultTrackSelector private constructor() {
    /** [exceedRendererCapabilitiesIfNecessary] lets tracks the renderer cannot fully handle be listed too. */
    class Parameters(@JvmField val exceedRendererCapabilitiesIfNecessary: Boolean)

    /** One track of a group that a renderer could play. */
    open class TrackInfo(@JvmField val rendererIndex: Int, @JvmField val trackGroup: TrackGroup, @JvmField val trackIndex: Int) {
        fun interface Factory<T : TrackInfo> {
            fun create(rendererIndex: Int, trackGroup: TrackGroup, formatSupports: IntArray): List<T>
        }
    }

    companion object {
        private const val FORMAT_SUPPORT_MASK = 0x7
        private const val FORMAT_HANDLED = 4

        /** The infos of [trackGroup]'s tracks the renderer handles (all of them when the parameters allow exceeding). */
        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun <T : TrackInfo> b(parameters: Parameters, rendererIndex: Int, trackGroup: TrackGroup, formatSupports: IntArray): List<T> =
            (0 until trackGroup.length)
                .filter { parameters.exceedRendererCapabilitiesIfNecessary || formatSupports[it] and FORMAT_SUPPORT_MASK == FORMAT_HANDLED }
                .map { TrackInfo(rendererIndex, trackGroup, it) as T }
    }
}
