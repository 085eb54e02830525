/*
 * Load listener for OPPO template ads that also routes each ad's show, click and render callbacks
 * to the holder wrapping that ad. holderOf finds that holder by searching the adapter's ad list
 * for the same view object.
 */
package com.velrilio.oppo;

import com.heytap.msp.mobad.api.listener.INativeTempletAdListener;
import com.heytap.msp.mobad.api.params.INativeTempletAdView;

/**
 * Wraps each loaded OPPO template ad in a NativeTempletAdHolder, reports the load, and hands each
 * ad's render, show and click to its holder.
 */
public final class NativeTempletLoadListener extends OppoNativeLoadListener<INativeTempletAdView> implements INativeTempletAdListener {
    public NativeTempletLoadListener(OppoNativeTempletAdapter adapter, String placementId) {
        super(adapter, adapter.listener, placementId, view -> new NativeTempletAdHolder(adapter, view));
    }

    @Override
    public void onAdShow(INativeTempletAdView view) {
        // A view with no matching holder is ignored.
        NativeTempletAdHolder holder = holderOf(view);
        if (holder != null) holder.onShow();
    }

    @Override
    public void onAdClick(INativeTempletAdView view) {
        NativeTempletAdHolder holder = holderOf(view);
        if (holder != null) holder.onClick();
    }

    @Override
    public void onRenderSuccess(INativeTempletAdView view) {
        NativeTempletAdHolder holder = holderOf(view);
        if (holder != null) holder.onRenderSuccess();
    }

    private NativeTempletAdHolder holderOf(INativeTempletAdView view) {
        for (Object ad : adapter.getAds()) {
            // Compares by identity. The cast relies on each entry being a NativeTempletAdHolder,
            // which is what this listener's wrap function adds.
            if (((NativeTempletAdHolder) ad).templetAdView == view) return (NativeTempletAdHolder) ad;
        }
        return null;
    }
}
