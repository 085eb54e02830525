// Stand-in for the Heytap (OPPO) mobile ad SDK (not served): template native load result and ad events.
package com.heytap.msp.mobad.api.listener;

import com.heytap.msp.mobad.api.params.INativeTempletAdView;

import java.util.List;

public interface INativeTempletAdListener {
    void onAdSuccess(List<INativeTempletAdView> ads);

    void onAdFailed(int code, String msg);

    void onAdShow(INativeTempletAdView ad);

    void onAdClick(INativeTempletAdView ad);

    void onRenderSuccess(INativeTempletAdView ad);
}
