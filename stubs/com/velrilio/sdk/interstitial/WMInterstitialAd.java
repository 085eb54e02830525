// Stand-in for the mediation SDK (com.velrilio.sdk) (not served): an interstitial; a load fills with a blank ad unless the id is empty or there is no network,
// and show() reports play start, play end and close on the main thread.
package com.velrilio.sdk.interstitial;

import android.app.Activity;

import com.velrilio.sdk.WindMillError;
import com.velrilio.sdk.models.AdInfo;

import java.util.HashMap;

import adstub.AdFill;

public class WMInterstitialAd {
    private final Activity activity;
    private final String placementId;
    private WMInterstitialAdListener listener;
    private boolean ready;

    public WMInterstitialAd(Activity activity, WMInterstitialAdRequest request) {
        this.activity = activity;
        this.placementId = request.placementId;
    }

    public void setInterstitialAdListener(WMInterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        AdFill.post(() -> {
            String failure = AdFill.failure(activity, placementId);
            ready = failure == null;
            if (listener == null) return;
            if (ready) listener.onInterstitialAdLoadSuccess(placementId);
            else listener.onInterstitialAdLoadError(new WindMillError(600200, failure), placementId);
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void show(Activity activity, HashMap<String, String> options) {
        boolean wasReady = ready;
        ready = false;
        AdFill.post(() -> {
            if (listener == null) return;
            if (!wasReady) {
                listener.onInterstitialAdPlayError(WindMillError.ERROR_AD_ADAPTER_PLAY, placementId);
                return;
            }
            AdInfo info = new AdInfo(placementId, "0");
            listener.onInterstitialAdPlayStart(info);
            listener.onInterstitialAdPlayEnd(info);
            listener.onInterstitialAdClosed(info);
        });
    }
}
