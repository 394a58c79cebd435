/* Stand-in for androidx.work.CoroutineWorker: a worker whose work is one suspending call. */
package androidx.work

import android.content.Context

abstract class CoroutineWorker(context: Context, params: WorkerParameters) : ListenableWorker(context, params) {
    abstract suspend fun doWork(): Result
}
