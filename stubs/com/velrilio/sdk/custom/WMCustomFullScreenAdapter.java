// Stand-in for the mediation SDK (com.velrilio.sdk) (not served): what the interstitial and reward video adapter bases share.
package com.velrilio.sdk.custom;

import android.app.Activity;

import com.velrilio.sdk.base.WMAdapterError;

import java.util.HashMap;
import java.util.Map;

public abstract class WMCustomFullScreenAdapter extends WMCustomAdapter {
    public abstract void loadAd(Activity activity, Map<String, Object> serverExtra, Map<String, Object> localExtra);

    public abstract void showAd(Activity activity, HashMap<String, String> variables, Map<String, Object> extras);

    public void callVideoAdShow() {
        call("videoAdShow");
    }

    public void callVideoAdClick() {
        call("videoAdClick");
    }

    public void callVideoAdClosed() {
        call("videoAdClosed");
    }

    public void callVideoAdPlayError(WMAdapterError error) {
        call("videoAdPlayError", error);
    }
}
