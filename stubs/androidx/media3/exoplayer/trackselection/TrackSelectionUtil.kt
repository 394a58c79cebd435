/* Stand-in for androidx.media3.exoplayer.trackselection.TrackSelectionUtil: only its factory interface is used here. */
package androidx.media3.exoplayer.trackselection

class TrackSelectionUtil private constructor() {
    /** Makes the selection for a definition with more than one track. */
    fun interface AdaptiveTrackSelectionFactory {
        fun createAdaptiveTrackSelection(definition: ExoTrackSelection.Definition): ExoTrackSelection
    }
}
