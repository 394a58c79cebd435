/* Stand-in for androidx.work.OneTimeWorkRequest: the worker class, its constraints (kept as given) and its initial delay. */
package androidx.work

import java.util.concurrent.TimeUnit

class OneTimeWorkRequest private constructor(
    val workerClass: Class<out ListenableWorker>,
    val constraints: Constraints?,
    val initialDelayMillis: Long
) {
    class Builder(private val workerClass: Class<out ListenableWorker>) {
        /**
         * Unset constraints stay null here, where the library defaults to Constraints.NONE.
         */
        private var constraints: Constraints? = null
        private var initialDelayMillis = 0L

        fun setConstraints(constraints: Constraints) = apply { this.constraints = constraints }

        fun setInitialDelay(duration: Long, timeUnit: TimeUnit) = apply { initialDelayMillis = timeUnit.toMillis(duration) }

        fun build() = OneTimeWorkRequest(workerClass, constraints, initialDelayMillis)
    }
}
