/*
 * Interstitial adapter that the WindMill mediation SDK calls. It picks an OPPO interstitial
 * implementation for each load and forwards the SDK's ready, show and bidding calls to it. That
 * implementation reports back through the InterstitialCallback methods here, and each one passes
 * the event to the matching WindMill call method.
 */
package com.velrilio.oppo;

import android.app.Activity;

import com.velrilio.sdk.WindMillError;
import com.velrilio.sdk.base.WMAdapterError;
import com.velrilio.sdk.custom.WMCustomInterstitialAdapter;

import java.util.HashMap;
import java.util.Map;

/**
 * The OPPO interstitial adapter the mediation SDK loads. localExtra "adType" = "video" loads an
 * interstitial video ad, anything else a plain interstitial; the eCPM to bid goes in the show
 * extras under "eCpm".
 */
public class OppoCustomInterstitialAdapter extends WMCustomInterstitialAdapter implements InterstitialCallback {
    public BaseInterstitialAdapter oppoAdapter;

    @Override
    public void loadAd(Activity activity, Map<String, Object> serverExtra, Map<String, Object> localExtra) {
        // A previous ad is destroyed before a new one replaces it, so one load's ad does not
        // outlive the next load.
        if (oppoAdapter != null) oppoAdapter.destroy();
        // Calling equals on the literal handles a missing adType, which yields the plain
        // interstitial.
        oppoAdapter = "video".equals(localExtra.get("adType")) ? new OppoInterstitialVideoAdapter(this, this) : new OppoInterstitialAdapter(this, this);
        // The placement id must be a String in localExtra.
        oppoAdapter.loadAd(activity, (String) localExtra.get("placementId"));
    }

    @Override
    public void destroyAd() {
        if (oppoAdapter != null) oppoAdapter.destroy();
    }

    @Override
    public boolean isReady() {
        return oppoAdapter != null && oppoAdapter.isReady();
    }

    @Override
    public void showAd(Activity activity, HashMap<String, String> variables, Map<String, Object> extras) {
        if (oppoAdapter != null) {
            oppoAdapter.showAd(extras);
        } else {
            // Showing with no loaded adapter reports a play error instead.
            callVideoAdPlayError(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_PLAY.getErrorCode(), "showAd before loadAd"));
        }
    }

    @Override
    public void notifyBiddingResult(boolean isWin, int price) {
        if (oppoAdapter != null) oppoAdapter.notifyBiddingResult(isWin, price);
    }

    @Override
    public void onInterstitialAdLoadSuccess() {
        callLoadSuccess();
    }

    @Override
    public void onInterstitialAdFailToLoad(WMAdapterError error) {
        callLoadFail(error);
    }

    @Override
    public void onInterstitialAdShow() {
        callVideoAdShow();
    }

    @Override
    public void onInterstitialAdClick() {
        callVideoAdClick();
    }

    @Override
    public void onInterstitialAdClosed() {
        callVideoAdClosed();
    }

    @Override
    public void onInterstitialAdFailToPlaying(WMAdapterError error) {
        callVideoAdPlayError(error);
    }
}
