/*
 * Relays Huawei splash load results and dismissal to HwSplashAdAdapter. Load success and failure
 * are forwarded directly, keeping the Huawei error code.
 */
package com.velrilio.huawei;

import com.czhj.sdk.logger.SigmobLog;
import com.huawei.openalliance.ad.inter.listeners.AdListener;
import com.velrilio.sdk.base.WMAdapterError;

public final class HuaweiSplashAdListener implements AdListener {

    public final HwSplashAdAdapter adapter;

    public HuaweiSplashAdListener(HwSplashAdAdapter adapter){
        this.adapter = adapter;
    }

    @Override
    public void onAdLoaded() {
        SigmobLog.i(adapter.getClass().getSimpleName() + " onAdLoaded");
        adapter.callLoadSuccess();
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        SigmobLog.i(adapter.getClass().getName() + " onAdFailedToLoad: " + errorCode);
        WMAdapterError error = new WMAdapterError(errorCode, "onAdFailedToLoad");
        adapter.callLoadFail(error);
    }

    @Override
    public void onAdDismissed() {
        SigmobLog.i(adapter.getClass().getSimpleName() + " onAdDismissed");
        // A dismissal counts as a close only when the adapter's adShown flag is set; a dismissal
        // before the ad was shown produces no callback.
        if(adapter.adShown){
            adapter.callSplashAdClosed();
        }
    }
}
