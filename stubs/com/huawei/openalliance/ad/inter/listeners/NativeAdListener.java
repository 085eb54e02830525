// Stand-in for the Huawei Ads (PPS) SDK (not served): native load result: ads by ad id.
package com.huawei.openalliance.ad.inter.listeners;

import java.util.Map;

public interface NativeAdListener {
    void onAdsLoaded(Map adMap);

    void onAdFailed(int errorCode);
}
