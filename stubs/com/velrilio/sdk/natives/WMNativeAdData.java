// Stand-in for the mediation SDK (com.velrilio.sdk) (not served): one native ad as a network adapter hands it over.
package com.velrilio.sdk.natives;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.velrilio.sdk.WindMillError;
import com.velrilio.sdk.models.AdInfo;

import java.util.List;

public abstract class WMNativeAdData {
    public abstract int getAdPatternType();

    public abstract boolean isNativeDrawAd();

    public abstract boolean isExpressAd();

    public abstract int getInteractionType();

    public abstract void render();

    public abstract View getExpressAdView();

    public abstract void connectAdToView(Activity activity, WMNativeAdContainer container, WMNativeAdRender adRender);

    public abstract void setInteractionListener(NativeAdInteractionListener listener);

    public abstract void setDownloadListener(AppDownloadListener listener);

    public abstract void destroy();

    public abstract int getNetworkId();

    public abstract Object getOriginNativeAdData();

    public abstract String getTitle();

    public abstract String getDesc();

    public abstract String getIconUrl();

    public abstract String getCTAText();

    public abstract Bitmap getAdLogo();

    public abstract List<WMImage> getImageList();

    public abstract List<String> getImageUrlList();

    public abstract void setDislikeInteractionCallback(Activity activity, DislikeInteractionCallback callback);

    public abstract void setMediaListener(NativeADMediaListener listener);

    public abstract void bindMediaView(Context context, ViewGroup container);

    public abstract void bindViewForInteraction(Context context, View adView, List<View> clickViews, List<View> closeViews, View dislikeView);

    public abstract void bindImageViews(Context context, List<ImageView> imageViews, int defaultImageRes);

    public interface NativeAdInteractionListener {
        void onADClicked(AdInfo adInfo);

        void onADError(AdInfo adInfo, WindMillError error);

        void onADExposed(AdInfo adInfo);

        void onADRenderSuccess(AdInfo adInfo, View view, float width, float height);
    }

    public interface DislikeInteractionCallback {
        void onCancel();

        void onSelected(int position, String value, boolean enforce);

        void onShow();
    }

    public interface AppDownloadListener {
    }

    public interface NativeADMediaListener {
    }
}
