/*
 * Wraps one OPPO template native ad, whose view OPPO draws itself, so the WindMill native API
 * treats it as an express ad. The app calls render, OPPO reports the finished render through
 * NativeTempletLoadListener to onRenderSuccess, and the view from getAdView is placed in the
 * container. Asset getters return null and only the dislike view is bound, because the ad carries
 * no separate assets.
 */
package com.velrilio.oppo;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.heytap.msp.mobad.api.params.INativeTempletAdView;
import com.velrilio.sdk.natives.WMImage;
import com.velrilio.sdk.natives.WMNativeAdContainer;
import com.velrilio.sdk.natives.WMNativeAdRender;

import java.util.List;

/**
 * One OPPO template native ad as a WindMill express ad: OPPO draws it, so it has no assets of its own.
 */
public final class NativeTempletAdHolder extends OppoNativeAdData {
    public final INativeTempletAdView templetAdView;

    public NativeTempletAdHolder(OppoNativeTempletAdapter adapter, INativeTempletAdView templetAdView) {
        super(adapter.adapter, adapter.listener);
        this.templetAdView = templetAdView;
    }

    public void onRenderSuccess() {
        View view = templetAdView.getAdView();
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        // The size comes from the view's layout params, or 0 by 0 when it has none; nothing is
        // reported before the app sets an interaction listener.
        if (interactionListener != null)
            interactionListener.onADRenderSuccess(adapter.getAdInFo(this), view, lp == null ? 0 : lp.width, lp == null ? 0 : lp.height);
    }

    @Override
    public int getAdPatternType() {
        return 0;
    }

    @Override
    public boolean isExpressAd() {
        return true;
    }

    @Override
    public void render() {
        templetAdView.render();
    }

    @Override
    public View getExpressAdView() {
        return templetAdView.getAdView();
    }

    @Override
    public void connectAdToView(Activity activity, WMNativeAdContainer container, WMNativeAdRender adRender) {
        // The render argument is ignored; OPPO's own view goes into the cleared container.
        if (container != null) {
            container.removeAllViews();
            container.addView(templetAdView.getAdView());
        }
    }

    @Override
    public Object getOriginNativeAdData() {
        return templetAdView;
    }

    @Override
    public String getTitle() {
        return null;
    }

    @Override
    public String getDesc() {
        return null;
    }

    @Override
    public String getIconUrl() {
        return null;
    }

    @Override
    public String getCTAText() {
        return null;
    }

    @Override
    public List<WMImage> getImageList() {
        return null;
    }

    @Override
    public List<String> getImageUrlList() {
        return null;
    }

    @Override
    public void bindViewForInteraction(Context context, View adView, List<View> clickViews, List<View> closeViews, View dislikeView) {
        // Click views are not bound here; only the dislike view gets a handler.
        bindDislikeView(dislikeView);
    }

    @Override
    public void bindImageViews(Context context, List<ImageView> imageViews, int defaultImageRes) {
    }
}
