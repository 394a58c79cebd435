/* Stand-in for androidx.concurrent.futures.CallbackToFutureAdapter: a Guava future completed through a Completer. */
package androidx.concurrent.futures

import com.google.common.util.concurrent.AbstractFuture
import com.google.common.util.concurrent.ListenableFuture

object CallbackToFutureAdapter {
    /** Starts the work and hands it the completer; returns a tag that names the future. */
    fun interface Resolver<T> {
        fun attachCompleter(completer: Completer<T>): Any?
    }

    /** Completes the future the adapter gave out; only the first outcome counts. */
    class Completer<T> internal constructor() {
        internal val future = TaggedFuture<T>()

        fun set(value: T): Boolean = future.complete(value)

        fun setException(t: Throwable): Boolean = future.fail(t)
    }

    internal class TaggedFuture<T> : AbstractFuture<T>() {
        @Volatile
        var tag: Any? = null

        fun complete(value: T): Boolean = set(value)

        fun fail(t: Throwable): Boolean = setException(t)

        override fun pendingToString(): String = "tag=[$tag]"
    }

    @JvmStatic
    fun <T> getFuture(resolver: Resolver<T>): ListenableFuture<T> {
        val completer = Completer<T>()
        completer.future.tag = resolver.attachCompleter(completer)
        return completer.future
    }
}
