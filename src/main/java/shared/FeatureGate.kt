package shared

import java.util.concurrent.ConcurrentHashMap

object FeatureGate {
    /** Gate values fetched for the app; a feature without one is on by its default. */
    val gates = ConcurrentHashMap<Feature, Boolean>()

    fun isEnabled(feature: Feature): Boolean = gates[feature] ?: feature.onByDefault
}
