package com.velrilio.oppo;

/**
 * Forwards OPPO interstitial video events to the adapter's callback; a load marks the adapter ready.
 */
public final class InterstitialVideoAdListener extends OppoInterstitialAdListener {
    public InterstitialVideoAdListener(OppoInterstitialVideoAdapter adapter) {
        super(adapter, adapter.listener, () -> adapter.adReady = true);
    }
}
