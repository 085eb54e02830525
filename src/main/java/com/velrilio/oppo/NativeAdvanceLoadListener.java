package com.velrilio.oppo;

import com.czhj.sdk.logger.SigmobLog;
import com.heytap.msp.mobad.api.listener.INativeAdvanceLoadListener;
import com.heytap.msp.mobad.api.params.INativeAdvanceData;
import com.velrilio.sdk.WindMillError;
import com.velrilio.sdk.base.WMAdapterError;

import java.util.List;

/**
 * Wraps each loaded OPPO self-rendered ad in a NativeAdvanceAdHolder and reports the load.
 */
public final class NativeAdvanceLoadListener implements INativeAdvanceLoadListener {
    public final OppoNativeAdvanceAdapter adapter;
    public final String placementId;

    public NativeAdvanceLoadListener(OppoNativeAdvanceAdapter adapter, String placementId) {
        this.adapter = adapter;
        this.placementId = placementId;
    }

    @Override
    public void onAdSuccess(List<INativeAdvanceData> list) {
        SigmobLog.i(OppoNativeAdvanceAdapter.class.getSimpleName() + " onAdSuccess " + placementId);
        if (list != null) {
            for (INativeAdvanceData data : list) {
                if (data != null) adapter.ads.add(new NativeAdvanceAdHolder(adapter, data));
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
        SigmobLog.i(OppoNativeAdvanceAdapter.class.getSimpleName() + " onAdFailed " + placementId + ":" + code + ":" + msg);
        adapter.listener.onNativeAdFailToLoad(new WMAdapterError(code, msg));
    }
}
