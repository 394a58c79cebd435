/* Stand-in for Crashlytics' CrashlyticsReport: the SDK version and installation of one report. */
package com.google.firebase.crashlytics.internal.model;

public final class CrashlyticsReport {
    public final String sdkVersion;
    public final String installationUuid;

    public CrashlyticsReport(String sdkVersion, String installationUuid) {
        this.sdkVersion = sdkVersion;
        this.installationUuid = installationUuid;
    }
}
