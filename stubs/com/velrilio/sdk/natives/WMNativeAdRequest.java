// Stand-in for the mediation SDK (com.velrilio.sdk) (not served): a native ad request.
package com.velrilio.sdk.natives;

import java.util.Map;

public class WMNativeAdRequest {
    final String placementId;

    public WMNativeAdRequest(String placementId, String userId, int adCount, Map<String, Object> options) {
        this.placementId = placementId;
    }
}
