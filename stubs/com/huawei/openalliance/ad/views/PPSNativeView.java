// Stand-in for the Huawei Ads (PPS) SDK (not served): the view a native ad is shown in; registered views report clicks until unregistered, and showing on screen reports a status change.
package com.huawei.openalliance.ad.views;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.huawei.openalliance.ad.inter.data.INativeAd;

import java.util.List;

public class PPSNativeView extends FrameLayout {
    private OnNativeAdClickListener clickListener;
    private OnNativeAdStatusChangedListener statusListener;
    private List<View> clickViews;

    public PPSNativeView(Activity activity) {
        super(activity);
    }

    public void register(INativeAd ad, NativeVideoView videoView) {
        // a blank ad has no video to play in the view
    }

    public void register(INativeAd ad, List<View> clickViews) {
        this.clickViews = clickViews;
        if (clickViews != null) {
            for (View v : clickViews) {
                v.setOnClickListener(view -> {
                    if (clickListener != null) clickListener.onClick(view);
                });
            }
        }
        // runs once the view is attached, i.e. the ad is on screen
        post(() -> {
            if (statusListener != null) statusListener.onStatusChanged();
        });
    }

    /** The registered views report no more clicks. */
    public void unregister() {
        if (clickViews != null) {
            for (View v : clickViews) v.setOnClickListener(null);
        }
        clickViews = null;
    }

    public void setOnNativeAdClickListener(OnNativeAdClickListener listener) {
        clickListener = listener;
    }

    public void setOnNativeAdStatusChangedListener(OnNativeAdStatusChangedListener listener) {
        statusListener = listener;
    }

    public interface OnNativeAdClickListener {
        void onClick(View view);
    }

    public interface OnNativeAdStatusChangedListener {
        void onStatusChanged();
    }
}
