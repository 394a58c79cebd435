/* Stand-in for In-App Messaging's InAppMessageStreamManager: picks the triggered campaign, logs stream events. */
package com.google.firebase.inappmessaging.internal;

import android.util.Log;

import com.google.internal.firebase.inappmessaging.v1.sdkserving.FetchEligibleCampaignsResponse;

public class InAppMessageStreamManager {
    private static final String TAG = "FIAM.Headless";

    /** Campaigns fetched so far. */
    public int fetchedCampaigns;

    /**
     * Keeps the response through cache, then gives toMessage the first campaign that mayShow
     * allows for the trigger; null when none is allowed.
     */
    public static Object F(InAppMessageStreamManager manager, String trigger, j mayShow, n_2 cache, k toMessage, FetchEligibleCampaignsResponse response) {
        manager.fetchedCampaigns += response.getCampaignIdsList().size();
        cache.a(response);
        for (String campaignId : response.getCampaignIdsList()) {
            if (mayShow.a(campaignId)) {
                return toMessage.a(trigger, campaignId);
            }
        }
        return null;
    }

    /** Passes while automatic data collection is on. */
    public static boolean g(Boolean dataCollectionEnabled) {
        return dataCollectionEnabled;
    }

    public static void i(Boolean dataCollectionEnabled) {
        Log.d(TAG, "Automatic data collection enabled: " + dataCollectionEnabled);
    }

    public static void l(Throwable t) {
        Log.w(TAG, "Impression store read failed", t);
    }

    /** Passes when the result holds both an installation id and a token. */
    public static boolean q(InstallationIdResult result) {
        return !result.getInstallationId().isEmpty() && !result.getToken().isEmpty();
    }

    public static void s(FetchEligibleCampaignsResponse response) {
        Log.d(TAG, "Fetched " + response.getCampaignIdsList().size() + " eligible campaigns");
    }

    public static void y(Throwable t) {
        Log.e(TAG, "Message stream failed", t);
    }
}
