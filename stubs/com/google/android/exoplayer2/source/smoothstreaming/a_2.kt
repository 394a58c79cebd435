/* Stand-in for com.google.android.exoplayer2.source.smoothstreaming.a_2: a deferred replay task; running it runs the action it was built with. */
package com.google.android.exoplayer2.source.smoothstreaming

class a_2(private val action: Runnable) : Runnable {
    override fun run() = action.run()
}
