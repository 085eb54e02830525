/*
 * Wraps one OPPO self-rendered native ad so the WindMill native API can read its title,
 * description, icon and image URLs and lay it out through the app's WMNativeAdRender.
 * connectAdToView builds and fills the view, bindViewForInteraction registers clicks with OPPO and
 * sets up dislike handling, and bindImageViews loads the images. Show and click reports go out
 * through methods inherited from OppoNativeAdData.
 */
package com.velrilio.oppo;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.czhj.sdk.common.utils.ImageManager;
import com.heytap.msp.mobad.api.listener.INativeAdvanceInteractListener;
import com.heytap.msp.mobad.api.params.INativeAdvanceData;
import com.velrilio.sdk.natives.WMImage;
import com.velrilio.sdk.natives.WMNativeAdContainer;
import com.velrilio.sdk.natives.WMNativeAdRender;

import java.util.ArrayList;
import java.util.List;

/**
 * One OPPO self-rendered native ad as a WindMill native ad; the app's render lays it out.
 */
public final class NativeAdvanceAdHolder extends OppoNativeAdData implements INativeAdvanceInteractListener {
    /**
     * The raw OPPO ad, which every asset getter reads from.
     */
    public final INativeAdvanceData advanceData;

    public NativeAdvanceAdHolder(OppoNativeAdvanceAdapter adapter, INativeAdvanceData advanceData) {
        // Takes the WindMill adapter and callback from the OPPO adapter, so reports reach the same
        // mediation adapter.
        super(adapter.adapter, adapter.listener);
        this.advanceData = advanceData;
    }

    @Override
    public int getAdPatternType() {
        // 2 = one image, 3 = a group of images, as for the Huawei ads
        int images = advanceData.getImgUrls().size();
        // Three URLs give 3, one URL gives 2, and none gives 0.
        return images > 1 ? 3 : images == 1 ? 2 : 0;
    }

    @Override
    public boolean isExpressAd() {
        return false;
    }

    @Override
    public void render() {
    }

    @Override
    public View getExpressAdView() {
        return null;
    }

    @Override
    public void connectAdToView(Activity activity, WMNativeAdContainer container, WMNativeAdRender adRender) {
        // Without both a container and a render, nothing is shown.
        if (container != null && adRender != null) {
            View adView = adRender.createView(activity, getAdPatternType());
            // The container is cleared so it holds only this ad; the view spans the full width and
            // wraps its height.
            container.removeAllViews();
            container.addView(adView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            adRender.renderAdView(adView, this);
        }
    }

    @Override
    public Object getOriginNativeAdData() {
        return advanceData;
    }

    @Override
    public String getTitle() {
        return advanceData.getTitle();
    }

    @Override
    public String getDesc() {
        return advanceData.getDesc();
    }

    @Override
    public String getIconUrl() {
        return advanceData.getIconUrl();
    }

    @Override
    public String getCTAText() {
        return "查看详情";
    }

    @Override
    public List<WMImage> getImageList() {
        // Builds one WMImage per URL, in order, with sizes reported as 0; an empty URL counts as
        // invalid.
        List<WMImage> images = new ArrayList<>();
        for (String url : advanceData.getImgUrls()) {
            images.add(new WMImage() {
                public int getHeight() {
                    return 0;
                }

                public String getImageUrl() {
                    return url;
                }

                public int getWidth() {
                    return 0;
                }

                public boolean isValid() {
                    return !TextUtils.isEmpty(url);
                }
            });
        }
        return images;
    }

    @Override
    public List<String> getImageUrlList() {
        return advanceData.getImgUrls();
    }

    @Override
    public void bindViewForInteraction(Context context, View adView, List<View> clickViews, List<View> closeViews, View dislikeView) {
        // Registering this holder first lets OPPO's interaction callbacks for the bound views
        // reach it.
        advanceData.setInteractListener(this);
        advanceData.bindToView(context, adView, clickViews);
        // Each close view and the dislike view get the same dislike click; a null list or a null
        // view is skipped.
        if (closeViews != null) for (View v : closeViews) bindDislikeView(v);
        bindDislikeView(dislikeView);
    }

    @Override
    public void bindImageViews(Context context, List<ImageView> imageViews, int defaultImageRes) {
        List<String> urls = advanceData.getImgUrls();
        // Loads only as many images as both lists allow: three views and two URLs fill the first
        // two views and leave the third unchanged. The default image serves as both placeholder
        // and error image.
        for (int i = 0; i < Math.min(imageViews.size(), urls.size()); i++) {
            ImageManager.with(context).load(urls.get(i)).placeholder(defaultImageRes).error(defaultImageRes).into(imageViews.get(i));
        }
    }
}
