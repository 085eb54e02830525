/*
 * Loads OPPO self-rendered native ads for a WindMill native adapter. loadAd empties the shared ads
 * list and starts a NativeAdvanceAd whose NativeAdvanceLoadListener is given this adapter and the
 * placement id. hasAds and getAds read that same list, and bidding results go to the advance data
 * of its first entry.
 */
package com.velrilio.oppo;

import android.content.Context;

import com.czhj.sdk.logger.SigmobLog;
import com.heytap.msp.mobad.api.ad.NativeAdvanceAd;
import com.heytap.msp.mobad.api.params.INativeAdvanceData;
import com.velrilio.sdk.WindMillError;
import com.velrilio.sdk.base.WMAdapterError;
import com.velrilio.sdk.custom.WMCustomNativeAdapter;

import java.util.ArrayList;
import java.util.Map;

public final class OppoNativeAdvanceAdapter extends BaseNativeAdapter {
    public final Context context;
    public final WMCustomNativeAdapter adapter;
    public final NativeAdCallback listener;
    /**
     * Raw list returned as-is by getAds; notifyBiddingResult casts its elements to
     * NativeAdvanceAdHolder.
     */
    public final ArrayList ads = new ArrayList();
    public NativeAdvanceAd advanceAd;

    public OppoNativeAdvanceAdapter(Context context, WMCustomNativeAdapter adapter, NativeAdCallback listener) {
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
            // Clearing before the request means ads from a previous load are not reported while a
            // new one is pending.
            ads.clear();
            SigmobLog.i(OppoNativeAdvanceAdapter.class.getSimpleName() + " loadAd " + placementId);
            advanceAd = new NativeAdvanceAd(context, placementId, new NativeAdvanceLoadListener(this,placementId));
            advanceAd.loadAd();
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
        // Only the first loaded ad hears the auction outcome; with no ads nothing is sent.
        if (null != ads && ads.size() > 0) {
            INativeAdvanceData ad = ((NativeAdvanceAdHolder) ads.get(0)).advanceData;
            if (null != ad) {
                if (isWin) {
                    ad.notifyRankWin(price);
                } else {
                    ad.notifyRankLoss(1,"other", price);
                }
            }
        }
    }

    @Override
    public void destroy() {
        // The ads list is left as is, so hasAds can still return true after destroy.
        if(null != advanceAd){
            advanceAd.destroyAd();
            advanceAd = null;
        }
    }
}
