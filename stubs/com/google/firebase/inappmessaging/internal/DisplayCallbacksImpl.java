/* Stand-in for In-App Messaging's DisplayCallbacksImpl: logs the outcome of impression and click records. */
package com.google.firebase.inappmessaging.internal;

import android.util.Log;

public final class DisplayCallbacksImpl {
    private static final String TAG = "FIAM.Display";

    private DisplayCallbacksImpl() {
    }

    public static void a() {
        Log.d(TAG, "Impression recorded");
    }

    public static void b(Throwable t) {
        Log.w(TAG, "Impression not recorded", t);
    }

    public static void c(Throwable t) {
        Log.w(TAG, "Click not recorded", t);
    }

    public static void k() {
        Log.d(TAG, "Click recorded");
    }
}
