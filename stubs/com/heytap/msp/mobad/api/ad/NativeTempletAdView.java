// Stand-in for the Heytap (OPPO) mobile ad SDK (not served): one blank template ad view; it reports render success, a show once on screen, and clicks.
package com.heytap.msp.mobad.api.ad;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.heytap.msp.mobad.api.listener.INativeTempletAdListener;
import com.heytap.msp.mobad.api.params.INativeTempletAdView;
import com.heytap.msp.mobad.api.params.NativeAdSize;

public class NativeTempletAdView implements INativeTempletAdView {
    private final FrameLayout adView;
    private final INativeTempletAdListener listener;
    public String rankResult;

    NativeTempletAdView(Context context, NativeAdSize size, INativeTempletAdListener listener) {
        this.listener = listener;
        float density = context.getResources().getDisplayMetrics().density;
        adView = new FrameLayout(context);
        adView.setLayoutParams(new ViewGroup.LayoutParams((int) (size.getWidthInDp() * density),
                size.getHeightInDp() > 0 ? (int) (size.getHeightInDp() * density) : ViewGroup.LayoutParams.WRAP_CONTENT));
        adView.setOnClickListener(v -> listener.onAdClick(this));
        adView.post(() -> listener.onAdShow(this));
    }

    public View getAdView() {
        return adView;
    }

    /**
     * This stub draws nothing and always reports render success, while the real SDK renders the
     * ad's template content.
     */
    public void render() {
        AdRequest.post(() -> listener.onRenderSuccess(this));
    }

    public void notifyRankWin(int price) {
        rankResult = "win:" + price;
    }

    public void notifyRankLoss(int reason, String winner, int price) {
        rankResult = "loss:" + reason + ":" + winner + ":" + price;
    }
}
