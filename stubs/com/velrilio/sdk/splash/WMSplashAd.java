// Stand-in for the mediation SDK (com.velrilio.sdk) (not served): a splash ad; loadAdAndShow fails unless the id is set and there is a network,
// else puts a blank view (clicks reported) in the container and reports show and close on the main thread.
package com.velrilio.sdk.splash;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.velrilio.sdk.WindMillError;
import com.velrilio.sdk.models.AdInfo;

import adstub.AdFill;

public class WMSplashAd {
    private final Activity activity;
    private final String placementId;
    private final SplashAdListener listener;

    public WMSplashAd(Activity activity, String placementId, SplashAdListener listener) {
        this.activity = activity;
        this.placementId = placementId;
        this.listener = listener;
    }

    public void loadAdAndShow(ViewGroup container) {
        AdFill.post(() -> {
            String failure = AdFill.failure(activity, placementId);
            if (failure != null) {
                listener.onSplashAdLoadFail(new WindMillError(600200, failure), placementId);
                return;
            }
            AdInfo info = new AdInfo(placementId, "0");
            View view = new View(activity);
            view.setOnClickListener(v -> listener.onSplashAdClicked(info));
            container.removeAllViews();
            container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            listener.onSplashAdShow(info);
            AdFill.post(() -> listener.onSplashAdClosed(info));
        });
    }

    public interface SplashAdListener {
        void onSplashAdLoadFail(WindMillError error, String placementId);

        void onSplashAdShow(AdInfo adInfo);

        void onSplashAdClicked(AdInfo adInfo);

        void onSplashAdClosed(AdInfo adInfo);
    }
}
