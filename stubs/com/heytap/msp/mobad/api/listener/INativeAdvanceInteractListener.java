// Stand-in for the Heytap (OPPO) mobile ad SDK (not served): events of a bound self-rendered native ad.
package com.heytap.msp.mobad.api.listener;

public interface INativeAdvanceInteractListener {
    void onShow();

    void onClick();
}
