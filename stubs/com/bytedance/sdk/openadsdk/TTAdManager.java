// Stand-in for the Pangle (CSJ) ad SDK (not served): the ad manager; a banner fills with an express ad unless the code id is empty or there is no network.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

import java.util.Collections;

import adstub.AdFill;

public class TTAdManager {
    public TTAdNative createAdNative(Context context) {
        return (slot, listener) -> AdFill.post(() -> {
            String failure = AdFill.failure(context, slot.getCodeId());
            if (listener == null) return;
            if (failure != null) listener.onError(40000, failure);
            else listener.onNativeExpressAdLoad(Collections.singletonList(new TTNativeExpressAd(context)));
        });
    }

    /** The stand-in needs no permission. */
    public void requestPermissionIfNecessary(Context context) {
    }
}
