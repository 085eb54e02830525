// Stand-in for the mediation SDK (com.velrilio.sdk) (not served): what every custom (network) adapter shares.
package com.velrilio.sdk.custom;

import com.velrilio.sdk.base.WMAdapterError;
import com.velrilio.sdk.models.AdInfo;

public abstract class WMCustomAdapter {
    private WMCustomAdapterListener listener;
    private AdInfo adInfo;
    private int channelId;
    private int biddingType;

    /** Called by the mediation SDK before the first load. biddingType 1 = client bidding. */
    public void init(WMCustomAdapterListener listener, AdInfo adInfo, int channelId, int biddingType) {
        this.listener = listener;
        this.adInfo = adInfo;
        this.channelId = channelId;
        this.biddingType = biddingType;
    }

    public int getChannelId() {
        return channelId;
    }

    public int getBiddingType() {
        return biddingType;
    }

    AdInfo adInfo() {
        return adInfo;
    }

    /** The mediation SDK tells a bidding adapter whether its bid won and the price to report. */
    public void notifyBiddingResult(boolean isWin, int price) {
    }

    public abstract void destroyAd();

    public abstract boolean isReady();

    public void callLoadSuccess() {
        call("loadSuccess");
    }

    public void callLoadFail(WMAdapterError error) {
        call("loadFail", error);
    }

    void call(String name, Object... args) {
        if (listener != null) listener.onEvent(name, args);
    }
}
