// Stand-in for the mediation SDK (com.velrilio.sdk) (not served): what a listener learns about the ad shown.
package com.velrilio.sdk.models;

public class AdInfo {
    private final String placementId;
    private final String eCPM;

    public AdInfo(String placementId, String eCPM) {
        this.placementId = placementId;
        this.eCPM = eCPM;
    }

    public String getPlacementId() {
        return placementId;
    }

    public String geteCPM() {
        return eCPM;
    }

    @Override
    public String toString() {
        return "AdInfo(" + placementId + ", eCPM=" + eCPM + ")";
    }
}
