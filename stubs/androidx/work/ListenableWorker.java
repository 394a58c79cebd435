/* Stand-in for androidx.work.ListenableWorker: a worker holding its application context; Result says how a run ended. */
package androidx.work;

import android.content.Context;

public abstract class ListenableWorker {
    private final Context appContext;

    /**
     * Here params are ignored and the context is swapped for its application context; the library
     * stores both as given and rejects null.
     */
    public ListenableWorker(Context context, WorkerParameters params) {
        appContext = context.getApplicationContext();
    }

    public final Context getApplicationContext() {
        return appContext;
    }

    public static final class Result {
        private final boolean succeeded;

        private Result(boolean succeeded) {
            this.succeeded = succeeded;
        }

        public static Result success() {
            return new Result(true);
        }

        public static Result failure() {
            return new Result(false);
        }

        @Override
        public boolean equals(Object other) {
            return other instanceof Result && ((Result) other).succeeded == succeeded;
        }

        @Override
        public int hashCode() {
            return succeeded ? 1 : 0;
        }

        @Override
        public String toString() {
            return succeeded ? "Success" : "Failure";
        }
    }
}
