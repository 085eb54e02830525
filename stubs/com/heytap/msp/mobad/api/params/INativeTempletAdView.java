// Stand-in for the Heytap (OPPO) mobile ad SDK (not served): a loaded template native ad.
package com.heytap.msp.mobad.api.params;

import android.view.View;

public interface INativeTempletAdView {
    View getAdView();

    void render();

    void notifyRankWin(int price);

    void notifyRankLoss(int reason, String winner, int price);
}
