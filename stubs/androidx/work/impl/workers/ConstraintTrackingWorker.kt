/* Stand-in for androidx.work.impl.workers.ConstraintTrackingWorker: b hands the delegate's future on as the worker's result, or a retry when the constraints went unmet meanwhile. */
package androidx.work.impl.workers

import com.google.common.util.concurrent.ListenableFuture
import com.google.common.util.concurrent.SettableFuture

class ConstraintTrackingWorker {
    @JvmField val lock = Any()
    @Volatile @JvmField var constraintsUnmet = false
    @JvmField val future: SettableFuture<Any?> = SettableFuture.create()

    companion object {
        const val RETRY = "retry"

        @JvmStatic
        fun b(worker: ConstraintTrackingWorker, inner: ListenableFuture<*>) {
            synchronized(worker.lock) {
                if (worker.constraintsUnmet) worker.future.set(RETRY) else worker.future.setFuture(inner)
            }
        }
    }
}
