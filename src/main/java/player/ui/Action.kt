/*
 * A settings popup entry that is neither a quality, an audio track nor a speed.
 */
package player.ui

interface Action
