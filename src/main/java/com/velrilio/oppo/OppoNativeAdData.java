/*
 * Base class for both OPPO native ad holders. It keeps the WindMill adapter and NativeAdCallback,
 * turns OPPO show and click events into reports to the app's interaction listener and the
 * mediation callback, and wires the dislike view to the app's dislike callback. The listener
 * fields are filled by setters that the WindMill native API calls; the remaining overrides return
 * defaults or do nothing.
 */
package com.velrilio.oppo;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import com.velrilio.sdk.custom.WMCustomNativeAdapter;
import com.velrilio.sdk.natives.WMNativeAdData;

/**
 * What the two OPPO native ad holders share: the listeners, the show and click reports, and the
 * dislike view.
 */
public abstract class OppoNativeAdData extends WMNativeAdData {
    public final WMCustomNativeAdapter adapter;
    public final NativeAdCallback listener;
    /**
     * Set by the app through setInteractionListener; may stay null.
     */
    public NativeAdInteractionListener interactionListener;
    public DislikeInteractionCallback dislikeCallback;

    public OppoNativeAdData(WMCustomNativeAdapter adapter, NativeAdCallback listener) {
        this.adapter = adapter;
        this.listener = listener;
    }

    public void onShow() {
        // The app's listener hears first, with ad info from the adapter, and then the mediation
        // callback is told.
        if (interactionListener != null) interactionListener.onADExposed(adapter.getAdInFo(this));
        listener.onNativeAdShow(this);
    }

    public void onClick() {
        if (interactionListener != null) interactionListener.onADClicked(adapter.getAdInFo(this));
        listener.onNativeAdClick(this);
    }

    /** A click on the dislike view reports a fixed selection, as the Huawei ads do. */
    public void bindDislikeView(View dislikeView) {
        if (dislikeView != null) dislikeView.setOnClickListener(v -> {
            // With no dislike callback set, the click does nothing.
            if (dislikeCallback != null) dislikeCallback.onSelected(0, "oppo", true);
        });
    }

    @Override
    public boolean isNativeDrawAd() {
        return false;
    }

    @Override
    public int getInteractionType() {
        return 0;
    }

    @Override
    public void setInteractionListener(NativeAdInteractionListener interactionListener) {
        // A null listener leaves the earlier one in place.
        if (interactionListener != null) this.interactionListener = interactionListener;
    }

    @Override
    public void setDownloadListener(AppDownloadListener downloadListener) {
    }

    @Override
    public void destroy() {
    }

    @Override
    public int getNetworkId() {
        // The network id is the adapter's channel id.
        return adapter.getChannelId();
    }

    @Override
    public Bitmap getAdLogo() {
        return null;
    }

    @Override
    public void setDislikeInteractionCallback(Activity activity, DislikeInteractionCallback callback) {
        if (callback != null) dislikeCallback = callback;
    }

    @Override
    public void setMediaListener(NativeADMediaListener mediaListener) {
    }

    @Override
    public void bindMediaView(Context context, ViewGroup container) {
    }
}
