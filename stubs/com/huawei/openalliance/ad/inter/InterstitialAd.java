// Stand-in for the Huawei Ads (PPS) SDK (not served): interstitial ad; filled with a blank ad, a show reports opened, impression, closed.
package com.huawei.openalliance.ad.inter;

import android.app.Activity;

import com.huawei.openalliance.ad.inter.listeners.InterstitialAdListener;

public class InterstitialAd {
    private final Activity activity;
    private String adId;
    private InterstitialAdListener listener;
    private boolean loaded;

    public InterstitialAd(Activity activity) {
        this.activity = activity;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        loaded = false;
        int error = HiAd.requestError(activity, adId);
        HiAd.post(() -> {
            if (error != 0) {
                listener.onAdFailed(error);
            } else {
                loaded = true;
                listener.onAdLoaded();
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (!loaded) return;
        loaded = false;
        // This stub shows nothing and reports opened, impression and closed at once, while a real
        // interstitial closes only when dismissed.
        HiAd.post(() -> {
            listener.onAdOpened();
            listener.onAdImpression();
            listener.onAdClosed();
        });
    }
}
