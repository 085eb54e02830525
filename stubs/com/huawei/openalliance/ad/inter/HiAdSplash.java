// Stand-in for the Huawei Ads (PPS) SDK (not served): splash availability: a splash can be had while the device is online.
package com.huawei.openalliance.ad.inter;

import android.content.Context;

import com.huawei.openalliance.ad.beans.parameter.AdSlotParam;

public class HiAdSplash {
    private final Context context;

    private HiAdSplash(Context context) {
        this.context = context;
    }

    public static HiAdSplash getInstance(Context context) {
        return new HiAdSplash(context.getApplicationContext());
    }

    public boolean isAvailable(AdSlotParam param) {
        return HiAd.online(context);
    }
}
