// Stand-in for the mediation SDK (com.velrilio.sdk) (not served): native ads; a load fills with one blank ad unless the id is empty
// or there is no network; the ad's render() hands a plain view to onADRenderSuccess.
package com.velrilio.sdk.natives;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.velrilio.sdk.WindMillError;
import com.velrilio.sdk.models.AdInfo;

import java.util.Collections;
import java.util.List;

import adstub.AdFill;

public class WMNativeAd {
    private final Activity activity;
    private final String placementId;
    private List<WMNativeAdData> adList;

    public WMNativeAd(Activity activity, WMNativeAdRequest request) {
        this.activity = activity;
        this.placementId = request.placementId;
    }

    public void loadAd(NativeAdLoadListener listener) {
        AdFill.post(() -> {
            String failure = AdFill.failure(activity, placementId);
            if (failure != null) {
                adList = null;
                listener.onError(new WindMillError(600200, failure), placementId);
                return;
            }
            Context context = activity != null ? activity : AdFill.app;
            adList = Collections.singletonList(new BlankAd(new View(context), new AdInfo(placementId, "0")));
            listener.onFeedAdLoad(placementId);
        });
    }

    public List<WMNativeAdData> getNativeADDataList() {
        return adList;
    }

    public interface NativeAdLoadListener {
        void onError(WindMillError error, String placementId);

        void onFeedAdLoad(String placementId);
    }

    private static class BlankAd extends WMNativeAdData {
        private final View view;
        private final AdInfo info;
        private NativeAdInteractionListener listener;

        BlankAd(View view, AdInfo info) {
            this.view = view;
            this.info = info;
        }

        @Override public void render() {
            if (listener != null) listener.onADRenderSuccess(info, view, 0, 0);
        }

        @Override public View getExpressAdView() { return view; }
        @Override public boolean isExpressAd() { return true; }
        @Override public void setInteractionListener(NativeAdInteractionListener l) { listener = l; }
        @Override public int getAdPatternType() { return 0; }
        @Override public boolean isNativeDrawAd() { return false; }
        @Override public int getInteractionType() { return 0; }
        @Override public void connectAdToView(Activity a, WMNativeAdContainer c, WMNativeAdRender r) { }
        @Override public void setDownloadListener(AppDownloadListener l) { }
        @Override public void destroy() { }
        @Override public int getNetworkId() { return 0; }
        @Override public Object getOriginNativeAdData() { return null; }
        @Override public String getTitle() { return ""; }
        @Override public String getDesc() { return ""; }
        @Override public String getIconUrl() { return ""; }
        @Override public String getCTAText() { return ""; }
        @Override public Bitmap getAdLogo() { return null; }
        @Override public List<WMImage> getImageList() { return Collections.emptyList(); }
        @Override public List<String> getImageUrlList() { return Collections.emptyList(); }
        @Override public void setDislikeInteractionCallback(Activity a, DislikeInteractionCallback c) { }
        @Override public void setMediaListener(NativeADMediaListener l) { }
        @Override public void bindMediaView(Context c, ViewGroup g) { }
        @Override public void bindViewForInteraction(Context c, View v, List<View> clicks, List<View> closes, View dislike) { }
        @Override public void bindImageViews(Context c, List<ImageView> views, int defaultRes) { }
    }
}
