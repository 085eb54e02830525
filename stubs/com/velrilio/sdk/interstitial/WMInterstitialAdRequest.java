// Stand-in for the mediation SDK (com.velrilio.sdk) (not served): an interstitial request.
package com.velrilio.sdk.interstitial;

import java.util.Map;

public class WMInterstitialAdRequest {
    final String placementId;

    public WMInterstitialAdRequest(String placementId, String userId, Map<String, Object> options) {
        this.placementId = placementId;
    }
}
