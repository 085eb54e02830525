/*
 * Native adapter that the WindMill mediation SDK calls. Each load builds a fresh OPPO native
 * adapter, and readiness and the ad list come from it. OPPO load, show and click reports come back
 * through the NativeAdCallback methods here and go on to the matching WindMill call methods.
 */
package com.velrilio.oppo;

import android.content.Context;

import com.velrilio.sdk.base.WMAdapterError;
import com.velrilio.sdk.custom.WMCustomNativeAdapter;
import com.velrilio.sdk.natives.WMNativeAdData;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The OPPO native adapter the mediation SDK loads: native ad type 1 (self-rendered) loads OPPO
 * native advance ads, any other type OPPO template ads sized by localExtra ad_key_width/height.
 */
public class OppoCustomNativeAdapter extends WMCustomNativeAdapter implements NativeAdCallback {
    public BaseNativeAdapter oppoAdapter;

    @Override
    public void loadAd(Context context, Map<String, Object> serverExtra, Map<String, Object> localExtra) {
        // The previous OPPO adapter is destroyed before it is replaced.
        if (oppoAdapter != null) oppoAdapter.destroy();
        oppoAdapter = getNativeAdType() == 1 ? new OppoNativeAdvanceAdapter(context, this, this) : new OppoNativeTempletAdapter(context, this, this);
        // All of localExtra goes along with the placement id, so the OPPO adapter can read its own
        // keys.
        oppoAdapter.loadAd((String) localExtra.get("placementId"), localExtra);
    }

    @Override
    public void destroyAd() {
        if (oppoAdapter != null) oppoAdapter.destroy();
    }

    @Override
    public boolean isReady() {
        return oppoAdapter != null && oppoAdapter.hasAds();
    }

    @Override
    public List<WMNativeAdData> getNativeAdDataList() {
        // Before any load, the result is a new empty list.
        return oppoAdapter != null ? oppoAdapter.getAds() : new ArrayList<>();
    }

    @Override
    public void notifyBiddingResult(boolean isWin, int price) {
        if (oppoAdapter != null) oppoAdapter.notifyBiddingResult(isWin, price);
    }

    @Override
    public void onNativeAdLoadSuccess(List<WMNativeAdData> ads) {
        callLoadSuccess(ads);
    }

    @Override
    public void onNativeAdFailToLoad(WMAdapterError error) {
        callLoadFail(error);
    }

    @Override
    public void onNativeAdShow(WMNativeAdData ad) {
        callNativeAdShow(ad);
    }

    @Override
    public void onNativeAdClick(WMNativeAdData ad) {
        callNativeAdClick(ad);
    }
}
