// Stand-in for the Heytap (OPPO) mobile ad SDK (not served): interstitial (and interstitial video) events.
package com.heytap.msp.mobad.api.listener;

public interface IInterstitialAdListener {
    void onAdReady();

    void onAdFailed(int code, String msg);

    void onAdShow();

    void onAdClick();

    void onAdClose();
}
