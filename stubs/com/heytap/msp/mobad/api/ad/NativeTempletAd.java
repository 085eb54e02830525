// Stand-in for the Heytap (OPPO) mobile ad SDK (not served): template (express) native ad request; filled with one blank ad view of the asked size.
package com.heytap.msp.mobad.api.ad;

import android.content.Context;

import com.heytap.msp.mobad.api.listener.INativeTempletAdListener;
import com.heytap.msp.mobad.api.params.INativeTempletAdView;
import com.heytap.msp.mobad.api.params.NativeAdSize;

import java.util.ArrayList;
import java.util.List;

public class NativeTempletAd {
    private final Context context;
    private final String posId;
    private final NativeAdSize size;
    private INativeTempletAdListener listener;

    public NativeTempletAd(Context context, String posId, NativeAdSize size, INativeTempletAdListener listener) {
        this.context = context;
        this.posId = posId;
        this.size = size;
        this.listener = listener;
    }

    public void loadAd() {
        int error = AdRequest.error(context, posId);
        AdRequest.post(() -> {
            if (listener == null) return;
            if (error != 0) {
                listener.onAdFailed(error, AdRequest.message(error));
            } else {
                List<INativeTempletAdView> ads = new ArrayList<>();
                // The stub always fills the request with one blank view, while the real SDK
                // returns the ad views its server served.
                ads.add(new NativeTempletAdView(context, size, listener));
                listener.onAdSuccess(ads);
            }
        });
    }

    public void destroyAd() {
        listener = null;
    }
}
