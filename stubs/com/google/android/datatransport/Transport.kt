/* Stand-in for com.google.android.datatransport.Transport: sends encoded events to a backend. */
package com.google.android.datatransport

fun interface Transport {
    fun send(payload: ByteArray)
}
