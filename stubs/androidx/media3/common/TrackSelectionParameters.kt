/* Stand-in for androidx.media3.common.TrackSelectionParameters: the track choices a player keeps. */
package androidx.media3.common

import com.google.common.collect.ImmutableList
import com.google.common.collect.ImmutableMap

/**
 * There is no equals here, so two parameter sets with the same values compare unequal, unlike the
 * library, which compares every field.
 */
class TrackSelectionParameters private constructor(b: Builder) {
  @JvmField val maxVideoWidth = b.maxVideoWidth
  @JvmField val maxVideoHeight = b.maxVideoHeight
  @JvmField val preferredTextLanguages: ImmutableList<String> = ImmutableList.copyOf(b.preferredTextLanguages)
  @JvmField val ignoredTextSelectionFlags = b.ignoredTextSelectionFlags
  @JvmField val overrides: ImmutableMap<TrackGroup, TrackSelectionOverride> = ImmutableMap.copyOf(b.overrides)

  fun buildUpon() = Builder(this)

  class Builder {
    internal var maxVideoWidth = Int.MAX_VALUE
    internal var maxVideoHeight = Int.MAX_VALUE
    internal var preferredTextLanguages = listOf<String>()
    internal var ignoredTextSelectionFlags = 0
    internal val overrides = LinkedHashMap<TrackGroup, TrackSelectionOverride>()

    constructor()

    internal constructor(p: TrackSelectionParameters) {
      maxVideoWidth = p.maxVideoWidth
      maxVideoHeight = p.maxVideoHeight
      preferredTextLanguages = p.preferredTextLanguages
      ignoredTextSelectionFlags = p.ignoredTextSelectionFlags
      overrides.putAll(p.overrides)
    }

    fun setMaxVideoSize(maxVideoWidth: Int, maxVideoHeight: Int) = apply {
      this.maxVideoWidth = maxVideoWidth
      this.maxVideoHeight = maxVideoHeight
    }

    fun setPreferredTextLanguage(language: String?) = apply {
      preferredTextLanguages = listOfNotNull(language)
    }

    fun setIgnoredTextSelectionFlags(flags: Int) = apply { ignoredTextSelectionFlags = flags }

    /** Replaces any override of the same track type. */
    fun setOverrideForType(override: TrackSelectionOverride) = apply {
      clearOverridesOfType(override.type)
      overrides[override.mediaTrackGroup] = override
    }

    fun clearOverridesOfType(trackType: Int) = apply {
      overrides.values.removeAll { it.type == trackType }
    }

    fun build() = TrackSelectionParameters(this)
  }
}
