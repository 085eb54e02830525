/*
 * Listener on OPPO interstitial ads that logs load results and forwards each event to the
 * InterstitialCallback. The ready runnable marks the adapter as loaded. The public constructor
 * serves the plain interstitial adapter, and the package one lets the video listener pass its own
 * adapter.
 */
package com.velrilio.oppo;

import com.czhj.sdk.logger.SigmobLog;
import com.heytap.msp.mobad.api.listener.IInterstitialAdListener;
import com.velrilio.sdk.base.WMAdapterError;

/**
 * Forwards OPPO interstitial (and, as InterstitialVideoAdListener, interstitial video) events to the
 * adapter's callback; a load marks the adapter ready.
 */
public class OppoInterstitialAdListener implements IInterstitialAdListener {
    private final String name;
    private final InterstitialCallback listener;
    private final Runnable ready;

    public OppoInterstitialAdListener(OppoInterstitialAdapter adapter) {
        this(adapter, adapter.listener, () -> adapter.adReady = true);
    }

    OppoInterstitialAdListener(Object adapter, InterstitialCallback listener, Runnable ready) {
        // The adapter's class name prefixes each log line.
        this.name = adapter.getClass().getSimpleName();
        this.listener = listener;
        this.ready = ready;
    }

    @Override
    public void onAdReady() {
        SigmobLog.i(name + " onAdReady");
        // The adapter is marked ready before load success is reported, so isReady is already true
        // when the mediation SDK hears of it.
        ready.run();
        listener.onInterstitialAdLoadSuccess();
    }

    @Override
    public void onAdFailed(int code, String msg) {
        SigmobLog.i(name + " onAdFailed:" + code + ":" + msg);
        listener.onInterstitialAdFailToLoad(new WMAdapterError(code, msg));
    }

    @Override
    public void onAdShow() {
        listener.onInterstitialAdShow();
    }

    @Override
    public void onAdClick() {
        listener.onInterstitialAdClick();
    }

    @Override
    public void onAdClose() {
        listener.onInterstitialAdClosed();
    }
}
