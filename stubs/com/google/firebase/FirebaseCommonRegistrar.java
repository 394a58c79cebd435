/* Stand-in for Firebase's FirebaseCommonRegistrar: only its version extractors, read from the Context. */
package com.google.firebase;

import android.content.Context;
import android.content.res.Configuration;

public final class FirebaseCommonRegistrar {
    private FirebaseCommonRegistrar() {
    }

    /** The app's installer package, "" when unknown. */
    public static String a(Context context) {
        String installer = context.getPackageManager().getInstallerPackageName(context.getPackageName());
        return installer != null ? installer : "";
    }

    /** The app's minimum SDK. */
    public static String b(Context context) {
        return String.valueOf(context.getApplicationInfo().minSdkVersion);
    }

    /** The app's target SDK. */
    public static String c(Context context) {
        return String.valueOf(context.getApplicationInfo().targetSdkVersion);
    }

    /** The device kind from the UI mode: "tv", "watch", "auto", else "". */
    public static String d(Context context) {
        switch (context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_TYPE_MASK) {
            case Configuration.UI_MODE_TYPE_TELEVISION:
                return "tv";
            case Configuration.UI_MODE_TYPE_WATCH:
                return "watch";
            case Configuration.UI_MODE_TYPE_CAR:
                return "auto";
            default:
                return "";
        }
    }
}
