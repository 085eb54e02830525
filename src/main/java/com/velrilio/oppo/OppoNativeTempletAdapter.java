/*
 * Loads OPPO template native ads sized from the request's extra data. loadAd clears the shared ads
 * list, works out width and height in dp from "ad_key_width" and "ad_key_height", builds a
 * NativeAdSize and starts a NativeTempletAd whose load listener is given this adapter and the
 * placement id. hasAds and getAds expose that list, and bidding results go to the template view of
 * its first entry.
 */
package com.velrilio.oppo;

import android.content.Context;

import com.czhj.sdk.logger.SigmobLog;
import com.heytap.msp.mobad.api.ad.NativeTempletAd;
import com.heytap.msp.mobad.api.params.INativeTempletAdView;
import com.heytap.msp.mobad.api.params.NativeAdSize;
import com.velrilio.sdk.WindMillError;
import com.velrilio.sdk.base.WMAdapterError;
import com.velrilio.sdk.base.WMLogUtil;
import com.velrilio.sdk.custom.WMCustomNativeAdapter;

import java.util.ArrayList;
import java.util.Map;

public final class OppoNativeTempletAdapter extends BaseNativeAdapter {
    public final Context context;
    public final WMCustomNativeAdapter adapter;
    public final NativeAdCallback listener;
    /**
     * notifyBiddingResult casts the first element of this list to NativeTempletAdHolder.
     */
    public final ArrayList ads = new ArrayList();
    public NativeTempletAd templetAd;

    public OppoNativeTempletAdapter(Context context, WMCustomNativeAdapter adapter, NativeAdCallback listener) {
        this.context = context;
        this.adapter = adapter;
        this.listener = listener;
    }

    @Override
    public boolean hasAds() {
        return ads.size() > 0;
    }

    @Override
    public ArrayList getAds() {
        return ads;
    }

    @Override
    public void loadAd(String placementId, Map extData) {
        try {
            ads.clear();
            SigmobLog.i(OppoNativeTempletAdapter.class.getSimpleName() + " loadAd " + placementId);
            // Defaults of 340 dp wide and height 0 remain when extData is null or cannot be read.
            int expressViewWidth = 340;
            int expressViewHeight = 0;

            if (extData != null) {
                // Both values must be Integer objects: a String such as "320" fails the cast, the
                // exception is logged and both sizes keep their defaults. A width of 0 falls back
                // to 340, while a height of 0 keeps height 0; width 360 with height 250 gives 360
                // by 250, and width 0 with height 250 gives 340 by 250.
                try {
                    Object width = extData.get("ad_key_width");
                    int parsedWidth = width != null && (Integer) width != 0 ? Integer.parseInt(String.valueOf(width)) : 340;

                    Object height = extData.get("ad_key_height");
                    if (height != null && (Integer) height != 0) {
                        expressViewHeight = Integer.parseInt(String.valueOf(height));
                    }
                    // The width is only taken once the height has been read without error
                    expressViewWidth = parsedWidth;
                } catch (Exception e) {
                    WMLogUtil.d(WMLogUtil.TAG, "expressViewWidth:" + e.getMessage());
                }
            }
            WMLogUtil.d(WMLogUtil.TAG, expressViewWidth + "-----expressViewWidth--------expressViewHeight-------:" + expressViewHeight);
            NativeAdSize adSize = new NativeAdSize.Builder().setWidthInDp(expressViewWidth).setHeightInDp(expressViewHeight).build();

            templetAd = new NativeTempletAd(context, placementId, adSize, new NativeTempletLoadListener(this,placementId));
            templetAd.loadAd();
        } catch (Throwable e) {
            SigmobLog.e("oppo load ", e);
            if(listener != null){
                WMAdapterError error = new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(),e.getMessage());
                listener.onNativeAdFailToLoad(error);
            }
        }
    }

    @Override
    public void notifyBiddingResult(boolean isWin, int price) {
        // The result goes to the first ad only and is skipped when nothing has loaded.
        if (null != ads && ads.size() > 0) {
            INativeTempletAdView ad = ((NativeTempletAdHolder) ads.get(0)).templetAdView;
            if (null != ad) {
                if (isWin) {
                    ad.notifyRankWin(price);
                } else {
                    ad.notifyRankLoss(1, "other", price);
                }
            }
        }
    }

    @Override
    public void destroy() {
        // Only the request object is released; the ads list keeps its entries.
        if(null != templetAd){
            templetAd.destroyAd();
            templetAd = null;
        }
    }
}
