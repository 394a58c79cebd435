package sdk

import java.util.concurrent.Executor

/** Sends a batch off the calling thread. */
class BatchTask(private val batch: RequestBatch) {
    fun executeOnExecutor(executor: Executor): BatchTask {
        executor.execute { batch.executeAll() }
        return this
    }
}
