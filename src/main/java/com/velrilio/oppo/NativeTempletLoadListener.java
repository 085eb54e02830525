package com.velrilio.oppo;

import com.czhj.sdk.logger.SigmobLog;
import com.heytap.msp.mobad.api.listener.INativeTempletAdListener;
import com.heytap.msp.mobad.api.params.INativeTempletAdView;
import com.velrilio.sdk.WindMillError;
import com.velrilio.sdk.base.WMAdapterError;

import java.util.List;

/**
 * Wraps each loaded OPPO template ad in a NativeTempletAdHolder, reports the load, and hands each
 * ad's render, show and click to its holder.
 */
public final class NativeTempletLoadListener implements INativeTempletAdListener {
    public final OppoNativeTempletAdapter adapter;
    public final String placementId;

    public NativeTempletLoadListener(OppoNativeTempletAdapter adapter, String placementId) {
        this.adapter = adapter;
        this.placementId = placementId;
    }

    @Override
    public void onAdSuccess(List<INativeTempletAdView> list) {
        SigmobLog.i(OppoNativeTempletAdapter.class.getSimpleName() + " onAdSuccess " + placementId);
        if (list != null) {
            for (INativeTempletAdView view : list) {
                if (view != null) adapter.ads.add(new NativeTempletAdHolder(adapter, view));
            }
        }
        if (adapter.hasAds()) {
            adapter.listener.onNativeAdLoadSuccess(adapter.ads);
        } else {
            adapter.listener.onNativeAdFailToLoad(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), "oppo native ad list is empty"));
        }
    }

    @Override
    public void onAdFailed(int code, String msg) {
        SigmobLog.i(OppoNativeTempletAdapter.class.getSimpleName() + " onAdFailed " + placementId + ":" + code + ":" + msg);
        adapter.listener.onNativeAdFailToLoad(new WMAdapterError(code, msg));
    }

    @Override
    public void onAdShow(INativeTempletAdView view) {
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
        for (Object ad : adapter.ads) {
            if (((NativeTempletAdHolder) ad).templetAdView == view) return (NativeTempletAdHolder) ad;
        }
        return null;
    }
}
