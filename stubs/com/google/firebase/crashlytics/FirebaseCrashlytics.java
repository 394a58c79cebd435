/* Stand-in for FirebaseCrashlytics: logs the failures handed to it; reports nothing. */
package com.google.firebase.crashlytics;

import android.util.Log;

public final class FirebaseCrashlytics {
    private FirebaseCrashlytics() {
    }

    public static void a(Exception e) {
        Log.e("FirebaseCrashlytics", "Crashlytics task failed", e);
    }
}
