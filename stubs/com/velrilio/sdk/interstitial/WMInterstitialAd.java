// Stand-in for the mediation SDK (com.velrilio.sdk) (not served): an interstitial; a load fills with a blank ad unless the id is empty or there is no network,
// and show() reports play start, play end and close on the main thread.
package com.velrilio.sdk.interstitial;

import android.app.Activity;

import com.velrilio.sdk.WindMillError;
import com.velrilio.sdk.models.AdInfo;

import adstub.FullScreenAd;

public class WMInterstitialAd extends FullScreenAd<WMInterstitialAdListener> {
    public WMInterstitialAd(Activity activity, WMInterstitialAdRequest request) {
        super(activity, request.placementId);
    }

    public void setInterstitialAdListener(WMInterstitialAdListener listener) {
        this.listener = listener;
    }

    @Override
    protected void loaded(String failure) {
        if (failure == null) listener.onInterstitialAdLoadSuccess(placementId);
        else listener.onInterstitialAdLoadError(new WindMillError(600200, failure), placementId);
    }

    @Override
    protected void shown(boolean ready) {
        if (!ready) {
            listener.onInterstitialAdPlayError(WindMillError.ERROR_AD_ADAPTER_PLAY, placementId);
            return;
        }
        AdInfo info = new AdInfo(placementId, "0");
        listener.onInterstitialAdPlayStart(info);
        listener.onInterstitialAdPlayEnd(info);
        listener.onInterstitialAdClosed(info);
    }
}
