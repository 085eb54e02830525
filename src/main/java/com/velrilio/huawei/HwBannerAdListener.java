/*
 * Relays Huawei banner view callbacks to the owning HwBannerAdapter and logs each one. A
 * successful load marks the adapter as loaded before it reports success. A failed load is reported
 * with the SDK's error code, and a close is forwarded as a banner close.
 */
package com.velrilio.huawei;

import com.czhj.sdk.logger.SigmobLog;
import com.huawei.openalliance.ad.inter.listeners.BannerAdListener;
import com.velrilio.sdk.base.WMAdapterError;

public final class HwBannerAdListener implements BannerAdListener {

    public final HwBannerAdapter adapter;

    public HwBannerAdListener(HwBannerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onAdLoaded() {
        SigmobLog.i(adapter.getClass().getSimpleName() + " onAdLoaded()");
        // Set before callLoadSuccess so that isReady already returns true inside the success
        // callback.
        adapter.adLoaded = Boolean.TRUE;
        adapter.callLoadSuccess();
    }

    @Override
    public final void onAdFailedToLoad(int errorCode) {
        SigmobLog.i(adapter.getClass().getSimpleName() + " onAdFailedToLoad:" + errorCode);
        adapter.callLoadFail(new WMAdapterError(errorCode, "onAdFailedToLoad"));
    }

    @Override
    public final void onAdClosed() {
        SigmobLog.i(adapter.getClass().getSimpleName() + " onAdClosed()");
        adapter.callBannerAdClosed();
    }


}
