/*
 * Treats each status change of a Huawei native view as an exposure and tells the ad's interaction
 * listener and then the adapter, so repeated changes report repeated shows.
 */
package com.velrilio.huawei;

import com.huawei.openalliance.ad.views.PPSNativeView;
import com.velrilio.sdk.base.WMLogUtil;

public final class HwNativeStatusListener implements PPSNativeView.OnNativeAdStatusChangedListener {

    public final HuaweiNativeAdData nativeAd;

    public HwNativeStatusListener(HuaweiNativeAdData nativeAd) {
        this.nativeAd = nativeAd;
    }

    @Override
    public final void onStatusChanged() {
        WMLogUtil.d(WMLogUtil.TAG, "onStatusChanged: ");
        //回调广告展现事件
        if (nativeAd.interactionListener != null) {
            // Skipped when there is no adapter, because the adapter supplies the ad info.
            if (nativeAd.adapter != null)
                nativeAd.interactionListener.onADExposed(nativeAd.adapter.getAdInFo(nativeAd));
        }
        if (nativeAd.adapter != null) {
            nativeAd.adapter.callNativeAdShow(nativeAd);
        }
    }
}
