/* Stand-in for a short-named In-App Messaging step (internal.k): makes the message a trigger shows for a campaign. */
package com.google.firebase.inappmessaging.internal;

public interface k {
    Object a(String trigger, String campaignId);
}
