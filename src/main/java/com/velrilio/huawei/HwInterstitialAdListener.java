/*
 * Relays Huawei interstitial callbacks to HwInterstitialAdapter and logs each one. Load success
 * and failure map to the adapter's load callbacks. Opening maps to a video show, closing to a
 * video close and a click to a video click. Leaving the app and impressions are only logged and do
 * not reach the adapter.
 */
package com.velrilio.huawei;

import com.czhj.sdk.logger.SigmobLog;
import com.huawei.openalliance.ad.inter.listeners.InterstitialAdListener;
import com.velrilio.sdk.base.WMAdapterError;

public final class HwInterstitialAdListener extends InterstitialAdListener {

    public final HwInterstitialAdapter adapter;

    public HwInterstitialAdListener(HwInterstitialAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onAdLoaded() {
        SigmobLog.i(adapter.getClass().getSimpleName() + " onAdLoaded()");
        adapter.callLoadSuccess();
    }


    @Override
    public final void onAdFailed(int errorCode) {
        SigmobLog.i(adapter.getClass().getSimpleName() + " onAdFailed:" + errorCode);
        // The Huawei error code is passed through unchanged, with the callback name as the
        // message.
        adapter.callLoadFail(new WMAdapterError(errorCode, "onAdFailed"));
    }

    @Override
    public final void onAdOpened() {
        SigmobLog.i(adapter.getClass().getSimpleName() + " onAdOpened()");
        // The show is reported when the ad opens, not on the impression callback below.
        adapter.callVideoAdShow();
    }

    @Override
    public final void onAdLeave() {
        SigmobLog.i(adapter.getClass().getSimpleName() + " onAdLeave()");
    }

    @Override
    public final void onAdClosed() {
        SigmobLog.i(adapter.getClass().getSimpleName() + " onAdClosed()");
        adapter.callVideoAdClosed();
    }

    @Override
    public final void onAdClicked() {
        SigmobLog.i(adapter.getClass().getSimpleName() + " onAdClicked()");
        adapter.callVideoAdClick();
    }

    @Override
    public final void onAdImpression() {
        SigmobLog.i(adapter.getClass().getSimpleName() + " onAdImpression()");
    }


}
