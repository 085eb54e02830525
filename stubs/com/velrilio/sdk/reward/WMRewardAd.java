// Stand-in for the mediation SDK (com.velrilio.sdk) (not served): a reward video; a load fills with a blank ad unless the id is empty or there is no network,
// and show() reports play start, play end, reward and close on the main thread.
package com.velrilio.sdk.reward;

import android.app.Activity;

import com.velrilio.sdk.WindMillError;
import com.velrilio.sdk.models.AdInfo;

import adstub.FullScreenAd;

public class WMRewardAd extends FullScreenAd<WMRewardAd.RewardAdListener> {
    public WMRewardAd(Activity activity, String placementId, String userId) {
        super(activity, placementId);
    }

    public void setRewardedAdListener(RewardAdListener listener) {
        this.listener = listener;
    }

    @Override
    protected void loaded(String failure) {
        if (failure == null) listener.onVideoAdLoadSuccess(placementId);
        else listener.onVideoAdLoadError(new WindMillError(600200, failure), placementId);
    }

    @Override
    protected void shown(boolean ready) {
        if (!ready) {
            listener.onVideoAdPlayError(WindMillError.ERROR_AD_ADAPTER_PLAY, placementId);
            return;
        }
        AdInfo info = new AdInfo(placementId, "0");
        listener.onVideoAdPlayStart(info);
        listener.onVideoAdPlayEnd(info);
        listener.onVideoAdRewarded(info);
        listener.onVideoAdClosed(info);
    }

    public interface RewardAdListener {
        void onVideoAdLoadSuccess(String placementId);

        void onVideoAdLoadError(WindMillError error, String placementId);

        void onVideoAdPlayStart(AdInfo adInfo);

        void onVideoAdPlayEnd(AdInfo adInfo);

        void onVideoAdClicked(AdInfo adInfo);

        void onVideoAdRewarded(AdInfo adInfo);

        void onVideoAdClosed(AdInfo adInfo);

        void onVideoAdPlayError(WindMillError error, String placementId);
    }
}
