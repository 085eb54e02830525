// Stand-in for the Heytap (OPPO) mobile ad SDK (not served): self-rendered native ad request; filled with one blank ad.
package com.heytap.msp.mobad.api.ad;

import android.content.Context;

import com.heytap.msp.mobad.api.listener.INativeAdvanceLoadListener;
import com.heytap.msp.mobad.api.params.INativeAdvanceData;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads yield one blank ad after checking only id and network; the real SDK fetches ads from
 * servers.
 */
public class NativeAdvanceAd {
    private final Context context;
    private final String posId;
    private INativeAdvanceLoadListener listener;

    public NativeAdvanceAd(Context context, String posId, INativeAdvanceLoadListener listener) {
        this.context = context;
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAd() {
        int error = AdRequest.error(context, posId);
        AdRequest.post(() -> {
            if (listener == null) return;
            if (error != 0) {
                listener.onAdFailed(error, AdRequest.message(error));
            } else {
                List<INativeAdvanceData> ads = new ArrayList<>();
                ads.add(new NativeAdvanceData());
                listener.onAdSuccess(ads);
            }
        });
    }

    public void destroyAd() {
        listener = null;
    }
}
