/* Stand-in for Crashlytics' DataTransportCrashlyticsReportSender: only its report-to-JSON-bytes transform. */
package com.google.firebase.crashlytics.internal.send;

import com.google.firebase.crashlytics.internal.model.CrashlyticsReport;
import com.google.gson.Gson;

import java.nio.charset.StandardCharsets;

public final class DataTransportCrashlyticsReportSender {
    private DataTransportCrashlyticsReportSender() {
    }

    public static byte[] a(CrashlyticsReport report) {
        // Gson encoding here; Crashlytics itself uses its own report JSON transform.
        return new Gson().toJson(report).getBytes(StandardCharsets.UTF_8);
    }
}
