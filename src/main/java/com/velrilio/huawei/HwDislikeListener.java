/*
 * Click handler that passes a click to the native ad's dislike callback with fixed arguments if
 * that callback is set; with no callback the click does nothing.
 */
package com.velrilio.huawei;

import android.view.View;

public final class HwDislikeListener implements View.OnClickListener {


    public final HuaweiNativeAdData nativeAd;

    public HwDislikeListener(HuaweiNativeAdData nativeAd) {
        this.nativeAd = nativeAd;
    }

    @Override
    public final void onClick(View view) {
        if (nativeAd.dislikeCallback != null) {
            nativeAd.dislikeCallback.onSelected(0, "hw", true);
        }
    }
}
