/*
 * Shared load handling for OPPO native ads. Each ad OPPO returns is wrapped by the given function
 * and appended to the adapter's ad list, and the resulting list is reported as a success or a
 * failure. The subclasses implement the OPPO listener interfaces through these public methods.
 */
package com.velrilio.oppo;

import com.czhj.sdk.logger.SigmobLog;
import com.velrilio.sdk.WindMillError;
import com.velrilio.sdk.base.WMAdapterError;

import java.util.List;
import java.util.function.Function;

/**
 * What the two OPPO native load listeners share: each loaded ad is wrapped in its holder and the
 * load is reported.
 */
public abstract class OppoNativeLoadListener<T> {
    final BaseNativeAdapter adapter;
    private final NativeAdCallback listener;
    private final String placementId;
    private final Function<T, OppoNativeAdData> wrap;

    OppoNativeLoadListener(BaseNativeAdapter adapter, NativeAdCallback listener, String placementId, Function<T, OppoNativeAdData> wrap) {
        this.adapter = adapter;
        this.listener = listener;
        this.placementId = placementId;
        this.wrap = wrap;
    }

    public void onAdSuccess(List<T> list) {
        SigmobLog.i(adapter.getClass().getSimpleName() + " onAdSuccess " + placementId);
        // Null lists and null ads are skipped, so [a, null, b] adds two holders.
        if (list != null) {
            for (T ad : list) {
                if (ad != null) adapter.getAds().add(wrap.apply(ad));
            }
        }
        // The check looks at the whole list, so a load that yields no usable ads reports a load
        // error.
        if (adapter.hasAds()) {
            listener.onNativeAdLoadSuccess(adapter.getAds());
        } else {
            listener.onNativeAdFailToLoad(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), "oppo native ad list is empty"));
        }
    }

    public void onAdFailed(int code, String msg) {
        SigmobLog.i(adapter.getClass().getSimpleName() + " onAdFailed " + placementId + ":" + code + ":" + msg);
        listener.onNativeAdFailToLoad(new WMAdapterError(code, msg));
    }
}
