// Stand-in for the mediation SDK (com.velrilio.sdk) (not served): base of a custom reward video adapter.
package com.velrilio.sdk.custom;

import android.app.Activity;

import com.velrilio.sdk.base.WMAdapterError;

import java.util.HashMap;
import java.util.Map;

public abstract class WMCustomRewardAdapter extends WMCustomAdapter {
    public abstract void loadAd(Activity activity, Map<String, Object> serverExtra, Map<String, Object> localExtra);

    public abstract void showAd(Activity activity, HashMap<String, String> variables, Map<String, Object> extras);

    public void callVideoAdShow() {
        call("videoAdShow");
    }

    public void callVideoAdPlayComplete() {
        call("videoAdPlayComplete");
    }

    public void callVideoAdReward(boolean rewarded) {
        call("videoAdReward", rewarded);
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
