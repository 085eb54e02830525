package com.velrilio.oppo;

import com.velrilio.sdk.base.WMAdapterError;
import com.velrilio.sdk.natives.WMNativeAdData;

import java.util.List;

/**
 * What an OPPO native adapter and its ads report to the adapter the mediation SDK loaded.
 */
public interface NativeAdCallback {
    void onNativeAdLoadSuccess(List<WMNativeAdData> ads);

    void onNativeAdFailToLoad(WMAdapterError error);

    void onNativeAdShow(WMNativeAdData ad);

    void onNativeAdClick(WMNativeAdData ad);
}
