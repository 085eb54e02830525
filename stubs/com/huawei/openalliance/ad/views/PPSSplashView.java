// Stand-in for the Huawei Ads (PPS) SDK (not served): splash view; a load fills it with a blank ad, and once on screen it is dismissed after the display time.
package com.huawei.openalliance.ad.views;

import android.app.Activity;
import android.widget.FrameLayout;

import com.huawei.openalliance.ad.beans.parameter.AdSlotParam;
import com.huawei.openalliance.ad.inter.HiAd;
import com.huawei.openalliance.ad.inter.listeners.AdListener;

public class PPSSplashView extends FrameLayout {
    public static final long DISPLAY_MILLIS = 3000;
    private AdSlotParam adSlotParam;
    private AdListener listener;
    private boolean loaded;

    public PPSSplashView(Activity activity) {
        super(activity);
    }

    public void setAdSlotParam(AdSlotParam adSlotParam) {
        this.adSlotParam = adSlotParam;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        int error = HiAd.requestError(getContext(), adSlotParam.getAdIds().toArray(new String[0]));
        HiAd.post(() -> {
            if (error != 0) {
                listener.onAdFailedToLoad(error);
            } else {
                loaded = true;
                listener.onAdLoaded();
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (loaded) postDelayed(() -> listener.onAdDismissed(), DISPLAY_MILLIS);
    }
}
