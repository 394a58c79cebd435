/* Stand-in for In-App Messaging's InstallationIdResult: an installation id and its auth token. */
package com.google.firebase.inappmessaging.internal;

public final class InstallationIdResult {
    private final String installationId;
    private final String token;

    public InstallationIdResult(String installationId, String token) {
        this.installationId = installationId;
        this.token = token;
    }

    public String getInstallationId() {
        return installationId;
    }

    public String getToken() {
        return token;
    }
}
