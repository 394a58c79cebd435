/* Stand-in for In-App Messaging's FetchEligibleCampaignsResponse message: the ids of the eligible campaigns. */
package com.google.internal.firebase.inappmessaging.v1.sdkserving;

import java.util.List;

public final class FetchEligibleCampaignsResponse {
    private final List<String> campaignIds;

    public FetchEligibleCampaignsResponse(List<String> campaignIds) {
        this.campaignIds = campaignIds;
    }

    public List<String> getCampaignIdsList() {
        return campaignIds;
    }
}
