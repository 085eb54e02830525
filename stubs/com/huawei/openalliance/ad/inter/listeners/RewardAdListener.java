// Stand-in for the Huawei Ads (PPS) SDK (not served): reward load result: ads by ad id.
package com.huawei.openalliance.ad.inter.listeners;

import java.util.Map;

public interface RewardAdListener {
    void onAdsLoaded(Map adMap);

    void onAdFailed(int errorCode);
}
