// Stand-in for the Huawei Ads (PPS) SDK (not served): banner view; a load fills it with a blank ad view of the banner's height.
package com.huawei.openalliance.ad.views;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.huawei.openalliance.ad.inter.HiAd;
import com.huawei.openalliance.ad.inter.data.BannerSize;
import com.huawei.openalliance.ad.inter.listeners.BannerAdListener;

public class PPSBannerView extends FrameLayout {
    private BannerSize bannerSize;
    private String adId;
    private BannerAdListener listener;

    public PPSBannerView(Activity activity) {
        super(activity);
    }

    public void setBannerSize(BannerSize bannerSize) {
        this.bannerSize = bannerSize;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public void setAdListener(BannerAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        int error = HiAd.requestError(getContext(), adId);
        HiAd.post(() -> {
            if (error != 0) {
                listener.onAdFailedToLoad(error);
                return;
            }
            removeAllViews();
            int height = (int) (bannerSize.V() * getResources().getDisplayMetrics().density);
            // The stub adds an empty view of the banner's height, while the real SDK shows the
            // served banner creative.
            addView(new View(getContext()), new LayoutParams(LayoutParams.MATCH_PARENT, height));
            listener.onAdLoaded();
        });
    }

    public void destroy() {
        removeAllViews();
    }
}
