/*
 * Handles a click on a Huawei native view by reporting it twice: first to the ad's interaction
 * listener with the adapter's ad info, then to the adapter as a native click.
 */
package com.velrilio.huawei;

import android.view.View;

import com.huawei.openalliance.ad.views.PPSNativeView;
import com.velrilio.sdk.base.WMLogUtil;

public final class HwNativeClickListener implements PPSNativeView.OnNativeAdClickListener {

    public final HuaweiNativeAdData nativeAd;

    public HwNativeClickListener(HuaweiNativeAdData nativeAd) {
        this.nativeAd = nativeAd;
    }

    @Override
    public final void onClick(View view) {
        WMLogUtil.d(WMLogUtil.TAG, "onClick: ");
        //回调广告点击事件
        if (nativeAd.interactionListener != null) {
            // The interaction listener is skipped when no adapter is set, because the ad info
            // comes from the adapter.
            if (nativeAd.adapter != null)
                nativeAd.interactionListener.onADClicked(nativeAd.adapter.getAdInFo(nativeAd));
        }
        if (nativeAd.adapter != null) {
            nativeAd.adapter.callNativeAdClick(nativeAd);
        }

    }
}
