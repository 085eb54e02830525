// Stand-in for the mediation SDK (com.velrilio.sdk) (not served): base of a custom banner adapter.
package com.velrilio.sdk.custom;

import android.app.Activity;
import android.view.View;

import java.util.Map;

public abstract class WMCustomBannerAdapter extends WMCustomAdapter {
    public abstract void loadAd(Activity activity, Map<String, Object> serverExtra, Map<String, Object> localExtra);

    public abstract View getBannerView();

    public void callBannerAdShow() {
        call("bannerAdShow");
    }

    public void callBannerAdClosed() {
        call("bannerAdClosed");
    }
}
