/* Stand-in for com.google.firebase.inappmessaging.internal.injection.modules.TransportClientModule: engagement events go out through a Transport. */
package com.google.firebase.inappmessaging.internal.injection.modules

import com.google.android.datatransport.Transport

class TransportClientModule private constructor() {
    companion object {
        /** The engagement logger: sends the encoded event through [transport]. */
        @JvmStatic
        fun a(transport: Transport, bytes: ByteArray) = transport.send(bytes)
    }
}
