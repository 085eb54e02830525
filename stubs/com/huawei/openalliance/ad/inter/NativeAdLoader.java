// Stand-in for the Huawei Ads (PPS) SDK (not served): native ad loader; fills each ad id with the requested number of blank ads.
package com.huawei.openalliance.ad.inter;

import android.content.Context;

import com.huawei.openalliance.ad.inter.data.INativeAd;
import com.huawei.openalliance.ad.inter.data.NativeAd;
import com.huawei.openalliance.ad.inter.listeners.NativeAdListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NativeAdLoader {
    private final Context context;
    private final String[] adIds;
    private NativeAdListener listener;
    private boolean directReturnVideoAd;

    public NativeAdLoader(Context context, String[] adIds) {
        this.context = context;
        this.adIds = adIds;
    }

    public void enableDirectReturnVideoAd(boolean enable) {
        directReturnVideoAd = enable;
    }

    public void setListener(NativeAdListener listener) {
        this.listener = listener;
    }

    public void loadAds(int count, boolean test) {
        int error = HiAd.requestError(context, adIds);
        Map<String, List<INativeAd>> ads = new HashMap<>();
        for (String id : adIds) {
            List<INativeAd> list = new ArrayList<>();
            // Each entry is a blank NativeAd with no text or images, while the real SDK returns
            // ads its server served.
            for (int i = 0; i < count; i++) list.add(new NativeAd());
            ads.put(id, list);
        }
        HiAd.post(() -> {
            if (error != 0) listener.onAdFailed(error);
            else listener.onAdsLoaded(ads);
        });
    }
}
