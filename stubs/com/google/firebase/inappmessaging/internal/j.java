/* Stand-in for a short-named In-App Messaging step (internal.j): whether a campaign may be shown. */
package com.google.firebase.inappmessaging.internal;

public interface j {
    boolean a(String campaignId);
}
