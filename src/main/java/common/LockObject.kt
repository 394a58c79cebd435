/*
 * The single object the player's state, position and playback locks all synchronize on.
 */
package common

object LockObject
