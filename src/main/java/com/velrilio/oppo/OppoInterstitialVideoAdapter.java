/*
 * Loads and shows an OPPO interstitial video ad, reporting failures to an InterstitialCallback.
 * loadAd hands an InterstitialVideoAdListener bound to this adapter straight to the
 * InterstitialVideoAd constructor; isReady needs both that ad and the adReady flag; showAd sets
 * the bid price before showing when the wrapping adapter uses bidding type 1. Throwables from load
 * or show are turned into load or play errors.
 */
package com.velrilio.oppo;

import android.app.Activity;

import com.czhj.sdk.logger.SigmobLog;
import com.heytap.msp.mobad.api.ad.InterstitialVideoAd;
import com.velrilio.sdk.WindMillError;
import com.velrilio.sdk.base.WMAdapterError;
import com.velrilio.sdk.custom.WMCustomInterstitialAdapter;

import java.util.Map;

public final class OppoInterstitialVideoAdapter extends BaseInterstitialAdapter {
    public final InterstitialCallback listener;
    public final WMCustomInterstitialAdapter adapter;
    public InterstitialVideoAd videoAd;
    /**
     * Only cleared in this class; the true value has to be written from outside through this
     * public field.
     */
    public boolean adReady = false;

    public OppoInterstitialVideoAdapter(WMCustomInterstitialAdapter adapter, InterstitialCallback listener) {
        this.adapter = adapter;
        this.listener = listener;
    }

    @Override
    public void loadAd(Activity activity, String placementId) {
        try {
            adReady = false;
            videoAd = new InterstitialVideoAd(activity, placementId, new InterstitialVideoAdListener(this));
            videoAd.loadAd();
        } catch (Throwable e) {
            WMAdapterError error = new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(),"oppo catch error load "+e.getMessage());
            if(listener != null) listener.onInterstitialAdFailToLoad(error);
        }
    }

    @Override
    public boolean isReady() {
        return videoAd != null && adReady;
    }

    @Override
    public void showAd(Map ext) {
        try {
            if (videoAd != null) {
                // With bidding type 1 an "eCpm" value of "800" is parsed and set as 800 before
                // showing; a null map or a non-numeric value throws and is caught below as a play
                // error.
                if(adapter.getBiddingType() == 1){
                    Object ecpm = ext.get("eCpm");
                    if(ecpm != null) videoAd.setBidECPM(Integer.parseInt((String) ecpm));
                }
                videoAd.showAd();
            } else {
                WMAdapterError error = new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_PLAY.getErrorCode(),"mInterstitialVideoAd is null when show");
                if (listener != null) listener.onInterstitialAdFailToPlaying(error);
            }
            // Reset after every attempt, including the missing-ad case, so calling showAd again
            // without a new load leaves isReady false.
            adReady = false;
        } catch (Throwable e) {
            WMAdapterError error = new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_PLAY.getErrorCode(),"oppo catch error when show "+e.getMessage());
            if(listener != null) listener.onInterstitialAdFailToPlaying(error);
        }
    }

    @Override
    public void notifyBiddingResult(boolean isWin, int price) {
        SigmobLog.i(OppoInterstitialVideoAdapter.class.getSimpleName() + " notifyBiddingResult:" + isWin + ":" + price);
        if(null != videoAd){
            if(isWin){
                videoAd.notifyRankWin(price);
            }else{
                // A loss carries a fixed 1 and the reason "other" along with the price.
                videoAd.notifyRankLoss(1,"other",price);
            }
        }
    }

    @Override
    public void destroy() {
        if(null != videoAd){
            videoAd.destroyAd();
            // Dropping the reference means a later showAd reports a play error and a later bidding
            // result is not sent anywhere.
            videoAd = null;
            adReady = false;
        }
    }
}
