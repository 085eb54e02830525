package com.velrilio.oppo;

import com.velrilio.sdk.base.WMAdapterError;

/**
 * What an OPPO interstitial adapter reports to the adapter the mediation SDK loaded.
 */
public interface InterstitialCallback {
    void onInterstitialAdLoadSuccess();

    void onInterstitialAdFailToLoad(WMAdapterError error);

    void onInterstitialAdShow();

    void onInterstitialAdClick();

    void onInterstitialAdClosed();

    void onInterstitialAdFailToPlaying(WMAdapterError error);
}
