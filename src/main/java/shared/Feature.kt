package shared

/** SDK features that gates switch, each with its value when no gate was fetched. */
enum class Feature(val onByDefault: Boolean) {
    CrashShield(true),
    ThreadCheck(false),
}
