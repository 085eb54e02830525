// Stand-in for the Huawei Ads (PPS) SDK (not served): reward playback events.
package com.huawei.openalliance.ad.inter.listeners;

public interface IRewardAdStatusListener {
    void onRewarded();

    void onAdShown();

    void onAdCompleted();

    void onAdError(int errorCode, int extra);

    void onAdClicked();

    void onAdClosed();
}
