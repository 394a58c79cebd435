/* Stand-in for androidx.media3.common.SimpleBasePlayer: a BasePlayer whose listener set reports each finished round of events. */
package androidx.media3.common

open class SimpleBasePlayer : BasePlayer() {
    companion object {
        /** The listener set's end-of-iteration event: the listener gets this player's events of the round. */
        @JvmStatic
        fun s(player: SimpleBasePlayer, listener: Player.Listener, eventFlags: FlagSet) =
            listener.onEvents(player, Player.Events(eventFlags))
    }
}
