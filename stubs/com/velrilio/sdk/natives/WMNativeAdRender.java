// Stand-in for the mediation SDK (com.velrilio.sdk) (not served): the app's layout for a self-rendered native ad.
package com.velrilio.sdk.natives;

import android.app.Activity;
import android.view.View;

public interface WMNativeAdRender {
    View createView(Activity activity, int adPatternType);

    void renderAdView(View view, WMNativeAdData adData);
}
