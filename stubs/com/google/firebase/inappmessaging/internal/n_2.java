/* Stand-in for a short-named In-App Messaging step (internal.n): keeps a fetched campaign response. */
package com.google.firebase.inappmessaging.internal;

import com.google.internal.firebase.inappmessaging.v1.sdkserving.FetchEligibleCampaignsResponse;

public interface n_2 {
    void a(FetchEligibleCampaignsResponse response);
}
