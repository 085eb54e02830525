/*
 * Loads a Huawei splash view, places it full size in the caller's container and detects its end
 * through the host activity's lifecycle. loadAd records the activity, resets the paused and shown
 * flags and asks HiAdSplash whether a splash is available for the placement. If one is, it loads a
 * PPSSplashView with a HuaweiSplashAdListener. showAd marks the ad as shown, and a later pause and
 * resume of that same activity report the splash as closed. destroyAd drops the view and clears
 * both flags.
 */
package com.velrilio.huawei;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.czhj.sdk.logger.SigmobLog;
import com.huawei.openalliance.ad.beans.parameter.AdSlotParam;
import com.huawei.openalliance.ad.inter.HiAdSplash;
import com.huawei.openalliance.ad.views.PPSSplashView;
import com.velrilio.sdk.WindMillError;
import com.velrilio.sdk.base.WMAdapterError;
import com.velrilio.sdk.custom.WMCustomSplashAdapter;

import java.util.ArrayList;
import java.util.Map;

/**
 * Huawei Ads custom splash adapter
 */
public class HwSplashAdAdapter extends WMCustomSplashAdapter {

    public PPSSplashView splashView;
    /**
     * The activity the ad was loaded for; lifecycle callbacks from any other activity are ignored.
     */
    public Activity activity;


    /**
     * Set by onPause of the tracked activity and cleared by onResume, loadAd, showAd and
     * destroyAd.
     */
    public boolean paused;
    /**
     * Set at the start of showAd, even when the view turns out not to be loaded.
     */
    public boolean adShown;


    @Override
    public void destroyAd() {
        if (splashView != null) {
            splashView = null;
        }
        paused = false;
        adShown = false;
    }

    @Override
    public boolean isReady() {
        return splashView != null && splashView.isLoaded();
    }

    @Override
    public void onCreate(Activity activity) {
        SigmobLog.i(this.getClass().getSimpleName() + " onCreate " + activity.getClass().getName());
    }

    @Override
    public void onStart(Activity activity) {
        SigmobLog.i(this.getClass().getSimpleName() + " onStart " + activity.getClass().getName());
    }

    @Override
    public void onResume(Activity activity) {
        if (this.activity != null && this.activity.equals(activity)) {
            SigmobLog.i(this.getClass().getSimpleName() + " onResume " + activity.getClass().getName());
            // returning after a pause means a shown splash was left
            if (paused && adShown) {
                callSplashAdClosed();
            }
            paused = false;
        }
    }

    @Override
    public void onPause(Activity activity) {
        if (this.activity != null && this.activity.equals(activity)) {
            SigmobLog.i(this.getClass().getSimpleName() + " onPause " + activity.getClass().getName());
            paused = true;
        }
    }

    @Override
    public void onStop(Activity activity) {
        SigmobLog.i(this.getClass().getSimpleName() + " onStop " + activity.getClass().getName());
    }

    @Override
    public void onDestroy(Activity activity) {
        SigmobLog.i(this.getClass().getSimpleName() + " onDestroy " + activity.getClass().getName());
    }

    @Override
    public void loadAd(Activity activity, ViewGroup viewGroup, Map<String, Object> serverExtra, Map<String, Object> localExtra) {
        try {
            this.activity = activity;
            paused = false;
            adShown = false;
            if (activity == null) {
                callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), "activity is null"));
                return;
            }
            String placementId = (String) localExtra.get("placementId");
            ArrayList<String> list = new ArrayList<>(1);
            list.add(placementId);


            AdSlotParam.Builder builder = new AdSlotParam.Builder();
            // The same builder is built twice, once for the availability check and once for the
            // view, so both use the same ids and settings.
            builder.setAdIds(list).setDeviceType(4).setOrientation(1);

            boolean isAvailable = HiAdSplash.getInstance(activity).isAvailable(builder.build());
            SigmobLog.i(this.getClass().getSimpleName() + " loadAd:" + placementId + ":" + isAvailable);

            if (!isAvailable) {
                callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), "HiAdSplash isAvailable"));
                return;
            }

            splashView = new PPSSplashView(activity);
            splashView.setAdSlotParam(builder.build());
            splashView.setAdListener(new HuaweiSplashAdListener(this));
            splashView.loadAd();
        } catch (Exception e) {
            // Only Exception is caught here, so an Error thrown while loading reaches the caller.
            callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), e.getMessage()));
        }
    }

    @Override
    public void showAd(Activity activity, ViewGroup viewGroup, Map<String, Object> serverExtra) {
        try {
            adShown = true;
            if (splashView != null && splashView.isLoaded()) {
                // Clears the container first so that the splash is its only child and fills it in
                // both directions.
                viewGroup.removeAllViews();
                viewGroup.addView(splashView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                SigmobLog.i(this.getClass().getSimpleName() + " presentVideoAd");
                callSplashAdShow();
            } else {
                callSplashAdShowError(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_PLAY.getErrorCode(), "splashAdView is null or not ready"));
            }
            // Cleared after showing so that a pause before the show does not trigger a close on
            // the next resume.
            paused = false;
        } catch (Exception e) {
            callSplashAdShowError(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_PLAY.getErrorCode(), e.getMessage()));
        }
    }

}
