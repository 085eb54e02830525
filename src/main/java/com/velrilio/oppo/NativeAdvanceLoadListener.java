package com.velrilio.oppo;

import com.heytap.msp.mobad.api.listener.INativeAdvanceLoadListener;
import com.heytap.msp.mobad.api.params.INativeAdvanceData;

/**
 * Wraps each loaded OPPO self-rendered ad in a NativeAdvanceAdHolder and reports the load.
 */
public final class NativeAdvanceLoadListener extends OppoNativeLoadListener<INativeAdvanceData> implements INativeAdvanceLoadListener {
    public NativeAdvanceLoadListener(OppoNativeAdvanceAdapter adapter, String placementId) {
        super(adapter, adapter.listener, placementId, data -> new NativeAdvanceAdHolder(adapter, data));
    }
}
