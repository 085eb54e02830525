/*
 * Receives the outcome of a Huawei reward ad load and reports it to HwRewardAdAdapter. The first
 * ad stored under this listener's slot id becomes adapter.rewardAd, and success is reported only
 * when that ad is present, not expired and valid. Every other outcome ends in callLoadFail with
 * its own message.
 */
package com.velrilio.huawei;

import com.czhj.sdk.logger.SigmobLog;
import com.huawei.openalliance.ad.inter.data.IRewardAd;
import com.huawei.openalliance.ad.inter.listeners.RewardAdListener;
import com.velrilio.sdk.WindMillError;
import com.velrilio.sdk.base.WMAdapterError;

import java.util.List;
import java.util.Map;

public final class HuaweiRewardAdLoadListener implements RewardAdListener {

    public final HwRewardAdAdapter adapter;
    public final String slotId;
    public final boolean mute;

    public HuaweiRewardAdLoadListener(HwRewardAdAdapter adapter, String slotId, boolean mute) {
        this.adapter = adapter;
        this.slotId = slotId;
        this.mute = mute;
    }

    @Override
    public void onAdsLoaded(Map map) {
        SigmobLog.i(adapter.getClass().getSimpleName() + " onAdsLoaded()");

        if (map != null && !map.isEmpty()) {
            // The result map is keyed by slot id; ads returned for other slots are ignored and
            // only the first ad in the list is used.
            List<IRewardAd> rewardAdList = (List<IRewardAd>) map.get(slotId);
            if (rewardAdList != null && !rewardAdList.isEmpty()) {
                adapter.rewardAd = rewardAdList.get(0);
                // The ad is stored on the adapter before this check, so a rejected ad remains in
                // rewardAd after the failure is reported.
                if(adapter.rewardAd == null || adapter.rewardAd.isExpired() || !adapter.rewardAd.isValid()){
                    WMAdapterError error = new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), "rewardAd is null or isExpired or isValid");
                    adapter.callLoadFail(error);
                    return;
                }
                //可选，设置声音（true静音，false非静音）
                adapter.rewardAd.setMute(mute);
                // Success is reported only after mute has been applied, so the ad already carries
                // that setting when the load is announced.
                adapter.callLoadSuccess();
                return;
            }
            WMAdapterError error = new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), "rewardAdList is null or size be 0");
            adapter.callLoadFail(error);
            return;
        }
        WMAdapterError error = new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), "adMap is null or size be 0");
        adapter.callLoadFail(error);
    }

    @Override
    public void onAdFailed(int errorCode) {
        SigmobLog.i(adapter.getClass().getSimpleName() + " onAdFailed:" + errorCode);

        // The Huawei error code is passed on unchanged.
        WMAdapterError error = new WMAdapterError(errorCode,"onAdFailed");
        adapter.callLoadFail(error);
    }
}
