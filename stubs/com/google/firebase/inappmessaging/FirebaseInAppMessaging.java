/* Stand-in for FirebaseInAppMessaging: logs the installation id it starts with; shows nothing. */
package com.google.firebase.inappmessaging;

import android.util.Log;

public final class FirebaseInAppMessaging {
    private FirebaseInAppMessaging() {
    }

    public static void b(String installationId) {
        Log.i("FIAM.Headless", "In-app messaging starts for installation " + installationId);
    }
}
