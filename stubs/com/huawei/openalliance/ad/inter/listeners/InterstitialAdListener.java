// Stand-in for the Huawei Ads (PPS) SDK (not served): interstitial events (override the ones wanted).
package com.huawei.openalliance.ad.inter.listeners;

public class InterstitialAdListener {
    public void onAdLoaded() {
    }

    public void onAdFailed(int errorCode) {
    }

    public void onAdOpened() {
    }

    public void onAdLeave() {
    }

    public void onAdClosed() {
    }

    public void onAdClicked() {
    }

    public void onAdImpression() {
    }
}
