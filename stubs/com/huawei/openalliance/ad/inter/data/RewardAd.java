// Stand-in for the Huawei Ads (PPS) SDK (not served): a blank reward ad; a show reports shown, completed, rewarded, closed. A test may make it expired or invalid.
package com.huawei.openalliance.ad.inter.data;

import android.app.Activity;

import com.huawei.openalliance.ad.inter.HiAd;
import com.huawei.openalliance.ad.inter.listeners.IRewardAdStatusListener;

public class RewardAd implements IRewardAd {
    private boolean expired;
    private boolean valid = true;
    private boolean shown;
    private boolean mute;

    public void setExpired(boolean expired) {
        this.expired = expired;
    }

    public void setValid(boolean valid) {
        this.valid = valid;
    }

    public boolean isValid() {
        return valid;
    }

    public boolean isExpired() {
        return expired;
    }

    public boolean hasShown() {
        return shown;
    }

    public void setMute(boolean mute) {
        this.mute = mute;
    }

    public void show(Activity activity, IRewardAdStatusListener listener) {
        shown = true;
        HiAd.post(() -> {
            listener.onAdShown();
            listener.onAdCompleted();
            listener.onRewarded();
            listener.onAdClosed();
        });
    }
}
