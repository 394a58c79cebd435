/* Stand-in for In-App Messaging's CampaignImpressionList message: the impressions already seen. */
package com.google.internal.firebase.inappmessaging.v1.sdkserving;

import java.util.List;

public final class CampaignImpressionList {
    private final List<CampaignImpression> alreadySeen;

    public CampaignImpressionList(List<CampaignImpression> alreadySeen) {
        this.alreadySeen = alreadySeen;
    }

    public List<CampaignImpression> getAlreadySeenCampaignsList() {
        return alreadySeen;
    }
}
