// Stand-in for the Heytap (OPPO) mobile ad SDK (not served): a loaded self-rendered native ad.
package com.heytap.msp.mobad.api.params;

import android.content.Context;
import android.view.View;

import com.heytap.msp.mobad.api.listener.INativeAdvanceInteractListener;

import java.util.List;

public interface INativeAdvanceData {
    String getTitle();

    String getDesc();

    String getIconUrl();

    List<String> getImgUrls();

    void setInteractListener(INativeAdvanceInteractListener listener);

    void bindToView(Context context, View adView, List<View> clickViews);

    void notifyRankWin(int price);

    void notifyRankLoss(int reason, String winner, int price);
}
