// Stand-in for the Heytap (OPPO) mobile ad SDK (not served): one blank self-rendered native ad; bound views report clicks, and the ad view on screen reports a show.
package com.heytap.msp.mobad.api.ad;

import android.content.Context;
import android.view.View;

import com.heytap.msp.mobad.api.listener.INativeAdvanceInteractListener;
import com.heytap.msp.mobad.api.params.INativeAdvanceData;

import java.util.ArrayList;
import java.util.List;

public class NativeAdvanceData implements INativeAdvanceData {
    private INativeAdvanceInteractListener listener;
    public String rankResult;

    /**
     * Title, description, icon and image getters give empty values in this stub, while the real
     * SDK gives the loaded ad's content.
     */
    public String getTitle() {
        return "";
    }

    public String getDesc() {
        return "";
    }

    public String getIconUrl() {
        return "";
    }

    public List<String> getImgUrls() {
        return new ArrayList<>();
    }

    public void setInteractListener(INativeAdvanceInteractListener listener) {
        this.listener = listener;
    }

    public void bindToView(Context context, View adView, List<View> clickViews) {
        if (clickViews != null) {
            for (View v : clickViews) {
                v.setOnClickListener(view -> {
                    if (listener != null) listener.onClick();
                });
            }
        }
        adView.post(() -> {
            if (listener != null) listener.onShow();
        });
    }

    public void notifyRankWin(int price) {
        rankResult = "win:" + price;
    }

    public void notifyRankLoss(int reason, String winner, int price) {
        rankResult = "loss:" + reason + ":" + winner + ":" + price;
    }
}
