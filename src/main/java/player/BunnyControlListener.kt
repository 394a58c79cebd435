/*
 * Which player the controls are showing: the local one or the cast one.
 */
package player

enum class BunnyControlListener {
    DEFAULT_PLAYER,
    CAST_PLAYER
}
