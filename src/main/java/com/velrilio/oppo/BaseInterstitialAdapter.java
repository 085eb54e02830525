package com.velrilio.oppo;

import android.app.Activity;

import java.util.Map;

/**
 * One OPPO full-screen ad format as OppoCustomInterstitialAdapter drives it.
 */
public abstract class BaseInterstitialAdapter {
    public abstract void loadAd(Activity activity, String placementId);

    public abstract boolean isReady();

    public abstract void showAd(Map ext);

    public abstract void notifyBiddingResult(boolean isWin, int price);

    public abstract void destroy();
}
