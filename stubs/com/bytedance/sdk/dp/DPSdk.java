// Stand-in for the Pangle short-video (DP) content SDK (not served): working replacement over the catalogue's short videos
package com.bytedance.sdk.dp;

import android.content.Context;

public final class DPSdk {
    private static boolean started;

    public interface StartListener {
        void onStartComplete(boolean success, String message);
    }

    public static void init(Context context, StartListener listener) {
        started = true;
        listener.onStartComplete(true, "");
    }

    public static IDPWidget createDraw(DPWidgetDrawParams params) {
        return started ? new DPWidget(params) : null;
    }
}
