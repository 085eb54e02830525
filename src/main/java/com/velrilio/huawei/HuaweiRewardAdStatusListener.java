/*
 * Forwards Huawei reward ad playback events to HwRewardAdAdapter, logging each one with the
 * adapter's class name. Each callback maps to exactly one adapter call: shown, clicked, completed,
 * rewarded, closed or play error.
 */
package com.velrilio.huawei;

import com.czhj.sdk.logger.SigmobLog;
import com.huawei.openalliance.ad.inter.listeners.IRewardAdStatusListener;
import com.velrilio.sdk.base.WMAdapterError;

public final class HuaweiRewardAdStatusListener  implements IRewardAdStatusListener {

    public final HwRewardAdAdapter adapter;

    public HuaweiRewardAdStatusListener(HwRewardAdAdapter adapter){
        this.adapter = adapter;
    }

    @Override
    public void onRewarded() {
        SigmobLog.i(adapter.getClass().getSimpleName() + " onRewarded()");
        // The reward is always reported as granted; no path passes false.
        adapter.callVideoAdReward(true);
    }

    @Override
    public void onAdShown() {
        SigmobLog.i(adapter.getClass().getSimpleName() + " onAdShown()");
        adapter.callVideoAdShow();
    }

    @Override
    public void onAdCompleted() {
        SigmobLog.i(adapter.getClass().getSimpleName() + " onAdCompleted()");
        adapter.callVideoAdPlayComplete();
    }

    @Override
    public void onAdError(int errorCode, int extra) {
        SigmobLog.i(adapter.getClass().getSimpleName() + " onAdError:"+errorCode+":"+extra);
        // The extra code becomes the message text, so error 3 with extra 5 gives code 3 and
        // message "5".
        WMAdapterError error = new WMAdapterError(errorCode,String.valueOf(extra));
        adapter.callVideoAdPlayError(error);
    }

    @Override
    public void onAdClicked() {
        SigmobLog.i(adapter.getClass().getSimpleName() + " onAdClicked()");
        adapter.callVideoAdClick();
    }

    @Override
    public void onAdClosed() {
        SigmobLog.i(adapter.getClass().getSimpleName() + " onAdClosed()");
        adapter.callVideoAdClosed();
    }
}
