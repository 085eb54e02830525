/*
 * Loads and shows an OPPO interstitial ad and reports failures to an InterstitialCallback. loadAd
 * builds a new InterstitialAd with an OppoInterstitialAdListener bound to this adapter; isReady
 * needs both that ad and the adReady flag; showAd first passes the bid price when the wrapping
 * adapter uses bidding type 1. Any throwable in load or show becomes a load or play error instead
 * of escaping.
 */
package com.velrilio.oppo;

import android.app.Activity;

import com.czhj.sdk.logger.SigmobLog;
import com.heytap.msp.mobad.api.ad.InterstitialAd;
import com.velrilio.sdk.WindMillError;
import com.velrilio.sdk.base.WMAdapterError;
import com.velrilio.sdk.custom.WMCustomInterstitialAdapter;

import java.util.Map;

public final class OppoInterstitialAdapter extends BaseInterstitialAdapter {
    public final InterstitialCallback listener;
    public final WMCustomInterstitialAdapter adapter;
    public InterstitialAd interstitialAd;
    /**
     * This class only clears the flag, on load, show and destroy, so a true value has to be
     * written from outside through this public field.
     */
    public boolean adReady = false;


    public OppoInterstitialAdapter(WMCustomInterstitialAdapter adapter, InterstitialCallback listener) {
        this.adapter = adapter;
        this.listener = listener;
    }

    @Override
    public void loadAd(Activity activity, String placementId) {
        try {
            // Cleared first so that an ad from an earlier load never counts as ready while the new
            // one is loading.
            adReady = false;
            interstitialAd = new InterstitialAd(activity, placementId);
            interstitialAd.setAdListener(new OppoInterstitialAdListener(this));
            interstitialAd.loadAd();
        } catch (Throwable e) {
            WMAdapterError error = new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(),"oppo catch error load "+e.getMessage());
            if(listener != null) listener.onInterstitialAdFailToLoad(error);
        }
    }

    @Override
    public boolean isReady() {
        return interstitialAd != null && adReady;
    }

    @Override
    public void showAd(Map ext) {
        try {
            if (interstitialAd != null) {
                // For bidding type 1 the "eCpm" entry must be a String holding an integer, so
                // "1200" is passed as 1200; a null map, a non-String value or unparsable text
                // throws and is reported as a play error.
                if(adapter.getBiddingType() == 1){
                    Object ecpm = ext.get("eCpm");
                    if(ecpm != null) interstitialAd.setBidECPM(Integer.parseInt((String) ecpm));
                }
                interstitialAd.showAd();
            } else {
                WMAdapterError error = new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_PLAY.getErrorCode(),"mInterstitialAd is null when show");
                if (listener != null) listener.onInterstitialAdFailToPlaying(error);
            }
            // Cleared whether or not an ad was shown, so each load supports one show.
            adReady = false;
        } catch (Throwable e) {
            WMAdapterError error = new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_PLAY.getErrorCode(),"oppo catch error when show "+e.getMessage());
            if(listener != null) listener.onInterstitialAdFailToPlaying(error);
        }
    }

    @Override
    public void notifyBiddingResult(boolean isWin, int price) {
        SigmobLog.i(OppoInterstitialAdapter.class.getSimpleName() + " notifyBiddingResult:" + isWin + ":" + price);
        if(null != interstitialAd){
            if(isWin){
                interstitialAd.notifyRankWin(price);
            }else{
                // Losses are reported with a fixed first argument of 1 and the reason "other"
                // together with the given price.
                interstitialAd.notifyRankLoss(1,"other",price);
            }
        }
    }

    @Override
    public void destroy() {
        // The ad object is kept after destroyAd, but isReady still returns false because the flag
        // is cleared.
        if(null != interstitialAd){
            interstitialAd.destroyAd();
            adReady = false;
        }
    }
}
