/*
 * Loads a Huawei PPSBannerView for a placement and sizes it from a "WIDTHxHEIGHT" string in
 * localExtra. loadAd builds and configures the view and gives it an HwBannerAdListener, which sets
 * adLoaded and reports the load result back here. isReady needs both the view and that flag, and
 * destroyAd tears the view down and clears the flag. Any failure while loading is reported through
 * callLoadFail instead of being thrown.
 */
package com.velrilio.huawei;

import android.app.Activity;
import android.view.View;

import com.czhj.sdk.logger.SigmobLog;
import com.huawei.openalliance.ad.inter.data.BannerSize;
import com.huawei.openalliance.ad.views.PPSBannerView;
import com.velrilio.sdk.WindMillError;
import com.velrilio.sdk.base.WMAdapterError;
import com.velrilio.sdk.custom.WMCustomBannerAdapter;

import java.util.Map;

/**
 * Huawei Ads custom banner adapter
 */
public class HwBannerAdapter extends WMCustomBannerAdapter {

    public PPSBannerView bannerView;

    public Boolean adLoaded = Boolean.FALSE;

    @Override
    public void loadAd(Activity activity, Map<String, Object> serverExtra, Map<String, Object> localExtra) {
        try {
            // Reset so that a reload of this adapter is not reported ready until the new load
            // succeeds.
            adLoaded = Boolean.FALSE;
            String placementId = (String) localExtra.get("placementId");

            BannerSize hwBannerSize = null;
            try {
                // For "320x50", the text before the x gives 320 and the text after it gives 50. A
                // null string, a missing x or a non-numeric part throws here, which leaves the
                // size null so the load fails below.
                String adSize = (String) localExtra.get("adSize");
                int width = Integer.parseInt(adSize.substring(0, adSize.indexOf("x")));
                int height = Integer.parseInt(adSize.substring(adSize.indexOf("x") + 1));

                // only the height picks the Huawei banner size
                if (height == BannerSize.BANNER.V()) {
                    hwBannerSize = BannerSize.BANNER;
                } else if (height == BannerSize.LARGE_BANNER.V()) {
                    hwBannerSize = BannerSize.LARGE_BANNER;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            SigmobLog.i(this.getClass().getSimpleName() + " loadAd:" + placementId);
            // A height that matches neither banner size also ends up here, as a load failure.
            if (activity == null || hwBannerSize == null) {
                callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), "loadAd with activity is null or adSize is error"));
                return;
            }
            bannerView = new PPSBannerView(activity);
            bannerView.setBannerSize(hwBannerSize);
            bannerView.setAdId(placementId);
            bannerView.setAdListener(new HwBannerAdListener(this));
            bannerView.loadAd();
        } catch (Throwable e) {
            SigmobLog.e("hw load ", e);
            callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), e.getMessage()));
        }
    }

    @Override
    public void destroyAd() {
        if (bannerView != null) {
            bannerView.destroy();
            bannerView = null;
            adLoaded = Boolean.FALSE;
        }
    }

    @Override
    public boolean isReady() {
        return bannerView != null && adLoaded;
    }

    @Override
    public View getBannerView() {
        callBannerAdShow();
        return bannerView;
    }

}
