/*
 * Requests Huawei native ads for one placement and exposes them as WMNativeAdData. loadAd clears
 * the previous results and starts a NativeAdLoader. Its HwNativeAdListener fills nativeAdDataList
 * with wrapped ads and sets ready, and isReady needs both the flag and at least one ad. Only
 * native ad type 1 is loaded; any other type fails at once.
 */
package com.velrilio.huawei;

import android.content.Context;

import com.czhj.sdk.logger.SigmobLog;
import com.huawei.openalliance.ad.inter.HiAd;
import com.huawei.openalliance.ad.inter.NativeAdLoader;
import com.velrilio.sdk.WindMillError;
import com.velrilio.sdk.base.WMAdapterError;
import com.velrilio.sdk.custom.WMCustomNativeAdapter;
import com.velrilio.sdk.natives.WMNativeAdData;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Huawei Ads custom native adapter
 */
public class HwNativeAdAdapter extends WMCustomNativeAdapter {

    /**
     * Shared with HwNativeAdListener, which appends to it; getNativeAdDataList hands out this same
     * list.
     */
    public final ArrayList nativeAdDataList = new ArrayList();
    public boolean ready = false;
    public NativeAdLoader nativeAdLoader;
    /**
     * Passed as the first argument of loadAds.
     */
    public final int adCount = 4;

    @Override
    public void loadAd(Context context, Map<String, Object> serverExtra, Map<String, Object> localExtra) {
        try {
            // Cleared before the new request so that results from an earlier load never mix with
            // these, and so that isReady stays false until the listener succeeds.
            ready = false;
            nativeAdDataList.clear();

            String placementId = (String) localExtra.get("placementId");
            int adtype = getNativeAdType();

            SigmobLog.i(this.getClass().getSimpleName() + " loadAd:" + placementId + ":" + adtype);
            if (adtype == 1) {
                HiAd.getInstance(context).enableUserInfo(true);
                nativeAdLoader = new NativeAdLoader(context, new String[]{placementId});
                //当广告为视频广告时，设置视频广告是否支持直出返回，即视频是否支持在信息流落页播放。
                nativeAdLoader.enableDirectReturnVideoAd(true);
                nativeAdLoader.setListener(new HwNativeAdListener(this, placementId));
                nativeAdLoader.loadAds(adCount, false);
            } else {
                callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), "can not get hw adType"));
            }
        } catch (Throwable e) {
            SigmobLog.i(this.getClass().getSimpleName() + " catch throwable " + e);
            callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), e.getMessage()));
        }
    }

    @Override
    public void destroyAd() {
        if (nativeAdLoader != null) {
            nativeAdLoader = null;
        }
        // The list is kept, but with ready false isReady returns false.
        ready = false;
    }


    @Override
    public List<WMNativeAdData> getNativeAdDataList() {
        return nativeAdDataList;
    }

    @Override
    public boolean isReady() {
        return ready && nativeAdDataList.size() > 0;
    }

}
