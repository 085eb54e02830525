/*
 * Turns a Huawei native load result into adapter state. onAdsLoaded takes the ad list stored under
 * this listener's placement id. It wraps each non-null ad that is valid and not expired in a
 * HuaweiNativeAdData and appends it to the adapter's list, then reports success or failure once. A
 * load error from the SDK goes straight to callLoadFail.
 */
package com.velrilio.huawei;

import com.huawei.openalliance.ad.inter.data.INativeAd;
import com.huawei.openalliance.ad.inter.listeners.NativeAdListener;
import com.velrilio.sdk.WindMillError;
import com.velrilio.sdk.base.WMAdapterError;
import com.velrilio.sdk.base.WMLogUtil;

import java.util.List;
import java.util.Map;

public final class HwNativeAdListener implements NativeAdListener {

    public final HwNativeAdAdapter adapter;

    public final String placementId;

    public HwNativeAdListener(HwNativeAdAdapter adapter, String placementId) {
        this.adapter = adapter;
        this.placementId = placementId;
    }

    @Override
    public final void onAdsLoaded(Map adMap) {
        WMLogUtil.d(WMLogUtil.TAG, "-----------onADLoaded---------");
        if (adMap == null || adMap.isEmpty()) {
            adapter.callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), "adMap is null or size be 0"));
            return;
        }
        // Ads are keyed by placement id, so a map that holds only other ids still fails here.
        List<INativeAd> nativeAdList = (List<INativeAd>) adMap.get(placementId);
        if (nativeAdList == null || nativeAdList.isEmpty()) {
            adapter.callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), "nativeAdList is null or size be 0"));
            return;
        }
        for (int i = 0; i < nativeAdList.size(); i++) {
            INativeAd nativeAd = nativeAdList.get(i);
            if (nativeAd != null) {
                boolean isExpired = nativeAd.isExpired();
                boolean isValid = nativeAd.isValid();
                // Example: with four ads, one null and one expired, two wrapped ads remain and the
                // load succeeds; if all four are dropped the load fails below.
                if (!isExpired && isValid) {
                    HuaweiNativeAdData huaweiUnifiedAd = new HuaweiNativeAdData(nativeAd, adapter);
                    adapter.nativeAdDataList.add(huaweiUnifiedAd);
                }
            }
        }

        if (adapter.nativeAdDataList.size() > 0) {
            // Set before the success callback so that isReady is already true inside it.
            adapter.ready = true;
            adapter.callLoadSuccess(adapter.nativeAdDataList);
        } else {
            adapter.callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), "nativeAdDataList is null or size be 0"));
        }

    }

    @Override
    public final void onAdFailed(int errorCode) {
        WMLogUtil.d(WMLogUtil.TAG, "-----------onAdFailed---------" + errorCode);
        adapter.callLoadFail(new WMAdapterError(errorCode, "errorCode"));
    }


}
