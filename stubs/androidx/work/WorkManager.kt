/*
 * Stand-in for androidx.work.WorkManager: one per application; runs each enqueued worker after its
 * initial delay on a background thread. Work of one unique name forms a chain: a request enqueued
 * while earlier work is unfinished runs after it, and only if it succeeded; otherwise it starts a
 * new chain. cancelUniqueWork cancels the whole chain. Constraints are not checked.
 */
package androidx.work

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.delay

class WorkManager private constructor(private val context: Context) {
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())
    private val chains = HashMap<String, MutableList<Deferred<ListenableWorker.Result?>>>()

    @Synchronized
    fun enqueueUniqueWork(uniqueWorkName: String, existingWorkPolicy: ExistingWorkPolicy, work: OneTimeWorkRequest) {
        val chain = chains.getOrPut(uniqueWorkName) { mutableListOf() }
        chain.removeAll { it.isCompleted }
        val previous = chain.lastOrNull()
        chain += scope.async {
            if (previous != null && previous.await() != ListenableWorker.Result.success()) return@async null
            delay(work.initialDelayMillis)
            val worker = work.workerClass
                .getConstructor(Context::class.java, WorkerParameters::class.java)
                .newInstance(context, WorkerParameters()) as CoroutineWorker
            worker.doWork()
        }
    }

    @Synchronized
    fun cancelUniqueWork(uniqueWorkName: String) {
        chains.remove(uniqueWorkName)?.forEach { it.cancel() }
    }

    companion object {
        private var instance: WorkManager? = null

        @JvmStatic
        @Synchronized
        fun getInstance(context: Context): WorkManager {
            val app = context.applicationContext
            return instance?.takeIf { it.context === app } ?: WorkManager(app).also { instance = it }
        }
    }
}
