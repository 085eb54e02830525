// Stand-in for the Heytap (OPPO) mobile ad SDK (not served): interstitial video ad; behaves as the interstitial ad.
package com.heytap.msp.mobad.api.ad;

import android.app.Activity;

import com.heytap.msp.mobad.api.listener.IInterstitialAdListener;

public class InterstitialVideoAd extends InterstitialAd {
    public InterstitialVideoAd(Activity activity, String posId, IInterstitialAdListener listener) {
        super(activity, posId);
        setAdListener(listener);
    }
}
