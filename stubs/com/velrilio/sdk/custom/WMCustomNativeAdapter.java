// Stand-in for the mediation SDK (com.velrilio.sdk) (not served): base of a custom native adapter.
package com.velrilio.sdk.custom;

import android.content.Context;

import com.velrilio.sdk.models.AdInfo;
import com.velrilio.sdk.natives.WMNativeAdData;

import java.util.List;
import java.util.Map;

public abstract class WMCustomNativeAdapter extends WMCustomAdapter {
    private int nativeAdType;

    /** Set by the mediation SDK from the request: 1 = self-rendered, any other = express (template). */
    public void setNativeAdType(int nativeAdType) {
        this.nativeAdType = nativeAdType;
    }

    public int getNativeAdType() {
        return nativeAdType;
    }

    public abstract void loadAd(Context context, Map<String, Object> serverExtra, Map<String, Object> localExtra);

    public abstract List<WMNativeAdData> getNativeAdDataList();

    public AdInfo getAdInFo(WMNativeAdData adData) {
        return adInfo();
    }

    public void callLoadSuccess(List<WMNativeAdData> ads) {
        call("loadSuccess", ads.size());
    }

    public void callNativeAdShow(WMNativeAdData adData) {
        call("nativeAdShow", adData);
    }

    public void callNativeAdClick(WMNativeAdData adData) {
        call("nativeAdClick", adData);
    }
}
