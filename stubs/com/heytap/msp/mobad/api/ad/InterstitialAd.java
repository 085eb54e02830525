// Stand-in for the Heytap (OPPO) mobile ad SDK (not served): interstitial ad; filled with a blank ad, a show reports show then close. Bid price and rank are kept for the report.
package com.heytap.msp.mobad.api.ad;

import android.app.Activity;

import com.heytap.msp.mobad.api.listener.IInterstitialAdListener;

public class InterstitialAd {
    private final Activity activity;
    private final String posId;
    private IInterstitialAdListener listener;
    private boolean ready;
    public int bidECPM;
    public String rankResult;

    public InterstitialAd(Activity activity, String posId) {
        this.activity = activity;
        this.posId = posId;
    }

    public void setAdListener(IInterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        ready = false;
        int error = AdRequest.error(activity, posId);
        AdRequest.post(() -> {
            if (error != 0) {
                listener.onAdFailed(error, AdRequest.message(error));
            } else {
                ready = true;
                listener.onAdReady();
            }
        });
    }

    public void setBidECPM(int eCPM) {
        bidECPM = eCPM;
    }

    public void showAd() {
        if (!ready) return;
        ready = false;
        AdRequest.post(() -> {
            listener.onAdShow();
            listener.onAdClose();
        });
    }

    public void notifyRankWin(int price) {
        rankResult = "win:" + price;
    }

    public void notifyRankLoss(int reason, String winner, int price) {
        rankResult = "loss:" + reason + ":" + winner + ":" + price;
    }

    public void destroyAd() {
        ready = false;
    }
}
