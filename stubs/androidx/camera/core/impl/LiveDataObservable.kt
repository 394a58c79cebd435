/* Stand-in for androidx.camera.core.impl.LiveDataObservable: holds the last posted value; a fetch completes with it. */
package androidx.camera.core.impl

import androidx.concurrent.futures.CallbackToFutureAdapter

class LiveDataObservable {
    @Volatile
    private var posted: Array<Any?>? = null

    fun postValue(value: Any?) {
        posted = arrayOf(value)
    }

    companion object {
        /** The fetch resolver: completes with the posted value, or fails while none was posted. */
        @JvmStatic
        fun a(observable: LiveDataObservable, completer: CallbackToFutureAdapter.Completer<Any?>): Any? {
            val value = observable.posted
            if (value == null) {
                completer.setException(IllegalStateException("Observable has not yet been initialized with a value."))
            } else {
                completer.set(value[0])
            }
            return "$observable [fetch]"
        }
    }
}
