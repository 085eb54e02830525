/*
 * Loads and shows a Huawei InterstitialAd for the placement id in localExtra. loadAd creates a
 * fresh ad with an HwInterstitialAdListener that reports load, show, click and close back to this
 * adapter. isReady and showAd both rely on the ad's own isLoaded flag. Exceptions from loading or
 * showing become load or play errors instead of propagating.
 */
package com.velrilio.huawei;

import android.app.Activity;

import com.czhj.sdk.logger.SigmobLog;
import com.huawei.openalliance.ad.inter.HiAd;
import com.huawei.openalliance.ad.inter.InterstitialAd;
import com.velrilio.sdk.WindMillError;
import com.velrilio.sdk.base.WMAdapterError;
import com.velrilio.sdk.custom.WMCustomInterstitialAdapter;

import java.util.HashMap;
import java.util.Map;

public class HwInterstitialAdapter extends WMCustomInterstitialAdapter {

    public InterstitialAd interstitialAd;

    @Override
    public void loadAd(Activity activity, Map<String, Object> serverExtra, Map<String, Object> localExtra) {
        try {
            String placementId = (String) localExtra.get("placementId");

            SigmobLog.i(this.getClass().getSimpleName() + " loadAd:" + placementId);
            // Enabled on the shared HiAd instance before every load.
            HiAd.getInstance(activity).enableUserInfo(true);
            // Each call replaces any earlier ad, so only the latest load can be shown.
            interstitialAd = new InterstitialAd(activity);
            interstitialAd.setAdId(placementId);
            interstitialAd.setAdListener(new HwInterstitialAdListener(this));
            interstitialAd.loadAd();
        } catch (Throwable e) {
            callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), e.getMessage()));
        }
    }

    @Override
    public void destroyAd() {
        if (interstitialAd != null) {
            // Only drops the reference; the ad object gets no destroy call here.
            interstitialAd = null;
        }
    }

    @Override
    public boolean isReady() {
        return interstitialAd != null && interstitialAd.isLoaded();
    }


    @Override
    public void showAd(Activity activity, HashMap<String, String> variables, Map<String, Object> extras) {
        try {
            if (interstitialAd != null && interstitialAd.isLoaded()) {
                interstitialAd.show();
            } else {
                callVideoAdPlayError(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_PLAY.getErrorCode(), "成功加载广告后再进行广告展示!"));
            }
        } catch (Throwable e) {
            callVideoAdPlayError(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_PLAY.getErrorCode(), e.getMessage()));
        }
    }
}
