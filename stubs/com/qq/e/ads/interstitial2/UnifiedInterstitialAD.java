// Stand-in for the Tencent GDT ad SDK (not served): an interstitial ad (the stand-in loads no GDT ads; only the bidding members).
package com.qq.e.ads.interstitial2;

public class UnifiedInterstitialAD {
    public String getAdNetWorkName() {
        return "gdt";
    }

    public int getEcpm() {
        return 0;
    }

    /** Loss notices go to GDT's servers; the stand-in has none to tell. */
    public void sendLossNotification(int price, int reason, String winner) {
    }
}
