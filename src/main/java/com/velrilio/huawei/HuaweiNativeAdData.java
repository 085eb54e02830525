/*
 * Wraps one Huawei INativeAd as a WindMill native ad for self-rendered layouts. connectAdToView
 * puts a PPSNativeView wrapper into the host container and places the renderer's view inside it.
 * bindViewForInteraction and bindMediaView then register the ad through that wrapper, so they skip
 * registration until connectAdToView has run. The click, status and dislike listener objects are
 * handed this instance. destroy unregisters and drops the wrapper, after which registration is
 * skipped again; text and image getters read the wrapped ad and fall back to empty strings or null
 * when it is null.
 */
package com.velrilio.huawei;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.czhj.sdk.common.utils.ImageManager;
import com.huawei.openalliance.ad.inter.data.INativeAd;
import com.huawei.openalliance.ad.inter.data.ImageInfo;
import com.huawei.openalliance.ad.views.NativeVideoView;
import com.huawei.openalliance.ad.views.PPSNativeView;
import com.velrilio.sdk.custom.WMCustomNativeAdapter;
import com.velrilio.sdk.natives.WMNativeAdContainer;
import com.velrilio.sdk.natives.WMNativeAdData;
import com.velrilio.sdk.natives.WMNativeAdRender;

import java.util.ArrayList;
import java.util.List;

public final class HuaweiNativeAdData extends WMNativeAdData {

    /**
     * Huawei ad being wrapped; when it is null every getter returns its fallback value.
     */
    public final INativeAd nativeAd;
    public final WMCustomNativeAdapter adapter;
    /**
     * Written only through setInteractionListener, which ignores null, so an earlier listener is
     * kept when null is passed.
     */
    public NativeAdInteractionListener interactionListener;
    /**
     * Wrapper view created by connectAdToView; registration and listener binding go through it,
     * and destroy resets it to null.
     */
    public PPSNativeView nativeView;
    /**
     * Like the interaction listener, replaced only by a non-null callback.
     */
    public DislikeInteractionCallback dislikeCallback;

    public HuaweiNativeAdData(INativeAd ad, HwNativeAdAdapter hwNativeAdAdapter) {
        this.nativeAd = ad;
        this.adapter = hwNativeAdAdapter;
    }


    @Override
    public int getAdPatternType() {
        // Creative types fall into pattern values 1 to 4 and any unlisted type gives 0; for
        // example creative type 103 returns 2, 108 returns 3 and 999 returns 0.
        if (nativeAd != null) {
            // Maps the Huawei creative type to the WindMill ad pattern type
            switch (nativeAd.getCreativeType()) {
                case 2:
                case 3:
                case 102:
                case 103:
                    return 2;
                case 7:
                case 10:
                case 107:
                case 110:
                    return 1;
                case 8:
                case 108:
                    return 3;
                case 6:
                case 106:
                    return 4;

                default:
                    return 0;
            }
        }
        return 0;
    }

    @Override
    public boolean isNativeDrawAd() {
        return false;
    }

    @Override
    public boolean isExpressAd() {
        return false;
    }

    @Override
    public int getInteractionType() {
        return 0;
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
        // The container is emptied before the wrapper is added, so a second call replaces the old
        // wrapper instead of stacking another one.
        if (container != null) {
            nativeView = new PPSNativeView(activity);
            container.removeAllViews();
            container.addView(nativeView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        // With a renderer but no container the wrapper is still created, just not attached to any
        // container.
        if (adRender != null) {
            // The renderer receives the pattern type so it can choose a layout that fits the
            // creative.
            View adView = adRender.createView(activity, getAdPatternType());
            if (nativeView == null) nativeView = new PPSNativeView(activity);
            nativeView.removeAllViews();
            nativeView.addView(adView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            // Rendering runs only after the view has been placed inside the wrapper, so the
            // renderer fills a view that is already attached to it.
            adRender.renderAdView(adView, this);

        }
    }

    @Override
    public void setInteractionListener(NativeAdInteractionListener interactionListener) {
        if (interactionListener != null) this.interactionListener = interactionListener;
    }

    @Override
    public void setDownloadListener(AppDownloadListener downloadListener) {
    }

    @Override
    public void destroy() {
        if (nativeView != null) {
            // The ad is unregistered and both wrapper listeners are cleared before the reference
            // is dropped, so the old wrapper keeps no link back to this object through them.
            nativeView.unregister();
            nativeView.setOnNativeAdClickListener(null);
            nativeView.setOnNativeAdStatusChangedListener(null);
            nativeView = null;
        }
    }

    @Override
    public int getNetworkId() {
        // Without an adapter the network id falls back to 0.
        return adapter != null ? adapter.getChannelId() : 0;
    }

    @Override
    public Object getOriginNativeAdData() {
        return nativeAd;
    }

    @Override
    public String getTitle() {
        return nativeAd != null ? nativeAd.getTitle() : "";
    }

    @Override
    public String getDesc() {
        return nativeAd != null ? nativeAd.getDescription() : "";
    }

    @Override
    public String getIconUrl() {
        // The icon object is checked too, so an ad without an icon yields an empty string rather
        // than failing.
        return nativeAd != null && nativeAd.getIcon() != null ? nativeAd.getIcon().getUrl() : "";
    }

    @Override
    public String getCTAText() {
        // The call-to-action label is a fixed string and never comes from the ad.
        return "查看详情";
    }

    @Override
    public Bitmap getAdLogo() {
        return null;
    }


    @Override
    public List getImageList() {
        // Returns null both for a missing ad and for an ad with no images; when images exist but
        // every entry is null the result is an empty list instead.
        if (nativeAd == null) return null;
        List<HwNativeImage> imageList = new ArrayList<>();
        List<ImageInfo> images = nativeAd.getImageInfos();
        if (images != null && images.size() > 0) {
            for (int i = 0; i < images.size(); i++) {
                ImageInfo bean = images.get(i);
                if (bean != null) {
                    HwNativeImage image = new HwNativeImage(bean);
                    imageList.add(image);
                }
            }
            return imageList;
        }
        return null;
    }

    @Override
    public List getImageUrlList() {
        // Entries whose URL is null or empty are skipped, so two images with one empty URL give a
        // one-element list.
        if (nativeAd == null) return null;
        List<ImageInfo> list = nativeAd.getImageInfos();
        if (list != null && list.size() > 0) {
            List<String> imageUrlList = new ArrayList<>();
            for (int m = 0; m < list.size(); m++) {
                ImageInfo imageInfo = list.get(m);
                if (!TextUtils.isEmpty(imageInfo.getUrl())) {
                    imageUrlList.add(imageInfo.getUrl());
                }
            }
            return imageUrlList;
        }
        return null;
    }


    @Override
    public void setDislikeInteractionCallback(Activity activity, DislikeInteractionCallback callback) {
        if (callback != null) {
            dislikeCallback = callback;
        }
    }

    @Override
    public void setMediaListener(NativeADMediaListener mediaListener) {

    }


    @Override
    public void bindMediaView(Context context, ViewGroup container) {
        // Needs the wrapper from connectAdToView; without it nothing is added to the container.
        if (nativeAd == null || nativeView == null || container == null) {
            return;
        }
        NativeVideoView videoView = new NativeVideoView(context);
        // A view that has not been added to a parent has no layout params, so this falls back to
        // full width and wrapped height.
        ViewGroup.LayoutParams params = videoView.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        container.removeAllViews();
        container.addView(videoView, params);
        nativeView.register(nativeAd, videoView);
    }

    @Override
    public void bindViewForInteraction(Context context, View adView, List creativeViewList, List closeViewList, View dislikeView) {
        if (nativeAd != null && nativeView != null) {
            // Close views are appended to the caller's creative list, which is changed in place,
            // so they are registered as creative views too; three creative views and one close
            // view register four.
            if (null != creativeViewList && null != closeViewList && closeViewList.size() > 0) {
                creativeViewList.addAll(closeViewList);
            }
            //set listener
            nativeView.register(nativeAd, creativeViewList);
            nativeView.setOnNativeAdClickListener(new HwNativeClickListener(this));
            nativeView.setOnNativeAdStatusChangedListener(new HwNativeStatusListener(this));
        }
        // The dislike view is wired even when the ad or wrapper is missing.
        if (null != dislikeView) {
            dislikeView.setOnClickListener(new HwDislikeListener(this));
        }
    }

    @Override
    public void bindImageViews(Context ctx,List imageViews, int defaultImageRes) {
        // The imageViews list must not be null and its elements are cast to ImageView.
        if (nativeAd != null && !imageViews.isEmpty()) {
            // Single-image creative types load only the first image into the first view, types 8
            // and 108 fill views pairwise, and other types such as 10 or 6 load nothing here.
            switch (nativeAd.getCreativeType()) {
                case 2:
                case 3:
                case 7:
                case 102:
                case 103:
                case 107:
                    if (nativeAd.getImageInfos() != null && !nativeAd.getImageInfos().isEmpty()) {
                        ImageInfo imageInfo = nativeAd.getImageInfos().get(0);
                        if (!TextUtils.isEmpty(imageInfo.getUrl())) {
                            // The default resource is shown while the image loads and again if
                            // loading fails.
                            ImageManager.with(ctx).load(imageInfo.getUrl()).placeholder(defaultImageRes).error(defaultImageRes).into((ImageView) imageViews.get(0));
                        }
                    }
                    break;
                case 8:
                case 108:
                    if (nativeAd.getImageInfos() != null) {
                        // Only as many images as there are views are loaded, so three views and
                        // two images load two.
                        int imgCount = Math.min(imageViews.size(), nativeAd.getImageInfos().size());
                        for (int i = 0; i < imgCount; i++) {
                            ImageInfo imageInfo = nativeAd.getImageInfos().get(i);
                            if (!TextUtils.isEmpty(imageInfo.getUrl())) {
                                ImageManager.with(ctx).load(imageInfo.getUrl()).placeholder(defaultImageRes).error(defaultImageRes).into((ImageView) imageViews.get(i));
                            }
                        }
                    }
                    break;
                default:
            }
        }
    }

}
