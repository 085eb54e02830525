// Stand-in for the mediation SDK (com.velrilio.sdk) (not served): base of a custom splash adapter; the SDK forwards the activity's lifecycle.
package com.velrilio.sdk.custom;

import android.app.Activity;
import android.view.ViewGroup;

import com.velrilio.sdk.base.WMAdapterError;

import java.util.Map;

public abstract class WMCustomSplashAdapter extends WMCustomAdapter {
    public abstract void loadAd(Activity activity, ViewGroup viewGroup, Map<String, Object> serverExtra, Map<String, Object> localExtra);

    public abstract void showAd(Activity activity, ViewGroup viewGroup, Map<String, Object> serverExtra);

    public abstract void onCreate(Activity activity);

    public abstract void onStart(Activity activity);

    public abstract void onResume(Activity activity);

    public abstract void onPause(Activity activity);

    public abstract void onStop(Activity activity);

    public abstract void onDestroy(Activity activity);

    public void callSplashAdShow() {
        call("splashAdShow");
    }

    public void callSplashAdShowError(WMAdapterError error) {
        call("splashAdShowError", error);
    }

    public void callSplashAdClosed() {
        call("splashAdClosed");
    }
}
