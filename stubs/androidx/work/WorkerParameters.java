/* Stand-in for androidx.work.WorkerParameters: what WorkManager hands a worker it creates (nothing the project reads). */
package androidx.work;

public final class WorkerParameters {
}
