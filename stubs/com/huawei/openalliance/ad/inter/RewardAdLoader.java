// Stand-in for the Huawei Ads (PPS) SDK (not served): reward ad loader; fills each ad id with the requested number of blank reward ads.
package com.huawei.openalliance.ad.inter;

import android.app.Activity;

import com.huawei.openalliance.ad.inter.data.IRewardAd;
import com.huawei.openalliance.ad.inter.data.RewardAd;
import com.huawei.openalliance.ad.inter.listeners.RewardAdListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RewardAdLoader {
    private final Activity activity;
    private final String[] adIds;
    private RewardAdListener listener;

    public RewardAdLoader(Activity activity, String[] adIds) {
        this.activity = activity;
        this.adIds = adIds;
    }

    public void setListener(RewardAdListener listener) {
        this.listener = listener;
    }

    public void loadAds(int count, boolean test) {
        int error = HiAd.requestError(activity, adIds);
        Map<String, List<IRewardAd>> ads = new HashMap<>();
        for (String id : adIds) {
            List<IRewardAd> list = new ArrayList<>();
            // Each entry is a blank RewardAd with no video, while the real SDK returns ads its
            // server served.
            for (int i = 0; i < count; i++) list.add(new RewardAd());
            ads.put(id, list);
        }
        HiAd.post(() -> {
            if (error != 0) listener.onAdFailed(error);
            else listener.onAdsLoaded(ads);
        });
    }
}
