/*
 * What the player view holds: the object that owns playback. The controls stop its periodic
 * position auto-save when playback is paused.
 */
package player.api

interface PlayerHolder {
    fun stopAutoSave()
}
