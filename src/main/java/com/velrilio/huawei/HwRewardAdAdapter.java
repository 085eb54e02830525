/*
 * Loads and shows a Huawei rewarded ad for the placement id in localExtra. loadAd reads the mute
 * option and starts a RewardAdLoader. Its HuaweiRewardAdLoadListener receives this adapter, the
 * placement id and that option. isReady and showAd work on rewardAd and check that it is valid and
 * not expired, and showAd displays it with a HuaweiRewardAdStatusListener. Failures in either step
 * become load or play errors.
 */
package com.velrilio.huawei;

import android.app.Activity;
import android.text.TextUtils;

import com.czhj.sdk.logger.SigmobLog;
import com.huawei.openalliance.ad.inter.HiAd;
import com.huawei.openalliance.ad.inter.RewardAdLoader;
import com.huawei.openalliance.ad.inter.data.IRewardAd;
import com.velrilio.sdk.WindMillError;
import com.velrilio.sdk.base.WMAdapterError;
import com.velrilio.sdk.custom.WMCustomRewardAdapter;

import java.util.HashMap;
import java.util.Map;

/**
 * Huawei Ads custom reward adapter
 */
public class HwRewardAdAdapter extends WMCustomRewardAdapter {

    public IRewardAd rewardAd;

    /**
     * Passed as the first argument of loadAds.
     */
    public final int adCount = 4;

    @Override
    public void loadAd(Activity activity, Map<String, Object> serverExtra, Map<String, Object> localExtra) {
        try {
            String placementId = (String) localExtra.get("placementId");
            SigmobLog.i(this.getClass().getSimpleName() + " loadAd " + placementId);


            Object autoPlayMuted = localExtra.get("autoPlayMuted");
            boolean muted;
            // Only the string "0" turns muting off: null, "", "1" and any other value such as
            // "abc" all give muted = true. A value that is not a CharSequence throws
            // ClassCastException and the load fails.
            if (TextUtils.isEmpty((CharSequence) autoPlayMuted) || autoPlayMuted.equals("1")) {
                muted = true;
            } else {
                muted = !autoPlayMuted.equals("0");
            }
            HiAd.getInstance(activity).enableUserInfo(true);
            RewardAdLoader rewardAdLoader = new RewardAdLoader(activity, new String[]{placementId});
            rewardAdLoader.setListener(new HuaweiRewardAdLoadListener(this, placementId, muted));
            rewardAdLoader.loadAds(adCount, false);
        } catch (Throwable e) {
            SigmobLog.e("hw load ", e);
            callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), e.getMessage()));
        }
    }

    @Override
    public void destroyAd() {
        if (rewardAd != null) {
            rewardAd = null;
        }
    }

    @Override
    public boolean isReady() {
        return rewardAd != null && rewardAd.isValid() && !rewardAd.isExpired();
    }

    @Override
    public void showAd(Activity activity, HashMap<String, String> variables, Map<String, Object> extras) {
        try {
            // Unlike isReady, this also requires that the ad has not been shown. So an ad is shown
            // at most once, and a second call gets a play error.
            if (rewardAd != null && rewardAd.isValid() && !rewardAd.isExpired() && !rewardAd.hasShown()) {
                rewardAd.show(activity, new HuaweiRewardAdStatusListener(this));
            } else {
                callVideoAdPlayError(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_PLAY.getErrorCode(), "成功加载广告后再进行广告展示!"));
            }
        } catch (Throwable e) {
            SigmobLog.e("hw show ", e);
            callVideoAdPlayError(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_PLAY.getErrorCode(), e.getMessage()));
        }
    }
}
