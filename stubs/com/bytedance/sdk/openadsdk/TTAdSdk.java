// Stand-in for the Pangle (CSJ) ad SDK (not served): SDK entry; start reports success on the main thread once init has run.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

import com.bytedance.sdk.openadsdk.mediation.MediationManager;

import adstub.AdFill;

/**
 * Start succeeds whenever init ran, ignoring the config's contents, while the real SDK initialises
 * from the app id it holds.
 */
public class TTAdSdk {
    private static final TTAdManager MANAGER = new TTAdManager();
    private static final MediationManager MEDIATION = new MediationManager();
    private static TTAdConfig config;
    private static boolean initSuccess;

    public static void init(Context context, TTAdConfig adConfig) {
        AdFill.app = context.getApplicationContext();
        config = adConfig;
    }

    public static void start(Callback callback) {
        AdFill.post(() -> {
            if (config == null) {
                callback.fail(4000, "init not called");
                return;
            }
            initSuccess = true;
            callback.success();
        });
    }

    public static boolean isInitSuccess() {
        return initSuccess;
    }

    public static TTAdManager getAdManager() {
        return MANAGER;
    }

    public static MediationManager getMediationManager() {
        return MEDIATION;
    }

    public interface Callback {
        void success();

        void fail(int code, String msg);
    }
}
