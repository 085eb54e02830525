package com.velrilio.oppo;

import java.util.ArrayList;
import java.util.Map;

/**
 * One OPPO native ad format as OppoCustomNativeAdapter drives it; getAds holds WMNativeAdData items.
 */
public abstract class BaseNativeAdapter {
    public abstract boolean hasAds();

    public abstract ArrayList getAds();

    public abstract void loadAd(String placementId, Map extData);

    public abstract void notifyBiddingResult(boolean isWin, int price);

    public abstract void destroy();
}
