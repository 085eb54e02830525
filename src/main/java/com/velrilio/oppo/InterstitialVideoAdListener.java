package com.velrilio.oppo;

import com.czhj.sdk.logger.SigmobLog;
import com.heytap.msp.mobad.api.listener.IInterstitialAdListener;
import com.velrilio.sdk.base.WMAdapterError;

/**
 * Forwards OPPO interstitial video events to the adapter's callback; a load marks the adapter ready.
 */
public final class InterstitialVideoAdListener implements IInterstitialAdListener {
    public final OppoInterstitialVideoAdapter adapter;

    public InterstitialVideoAdListener(OppoInterstitialVideoAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onAdReady() {
        SigmobLog.i(OppoInterstitialVideoAdapter.class.getSimpleName() + " onAdReady");
        adapter.adReady = true;
        adapter.listener.onInterstitialAdLoadSuccess();
    }

    @Override
    public void onAdFailed(int code, String msg) {
        SigmobLog.i(OppoInterstitialVideoAdapter.class.getSimpleName() + " onAdFailed:" + code + ":" + msg);
        adapter.listener.onInterstitialAdFailToLoad(new WMAdapterError(code, msg));
    }

    @Override
    public void onAdShow() {
        adapter.listener.onInterstitialAdShow();
    }

    @Override
    public void onAdClick() {
        adapter.listener.onInterstitialAdClick();
    }

    @Override
    public void onAdClose() {
        adapter.listener.onInterstitialAdClosed();
    }
}
