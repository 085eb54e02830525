// Stand-in for the Pangle (CSJ) ad SDK (not served): mediation manager.
package com.bytedance.sdk.openadsdk.mediation;

import android.app.Activity;

import java.util.List;

public class MediationManager {
    /** Nothing to cache: the stand-in fills each request when it is made. */
    public void preload(Activity activity, List<IMediationPreloadRequestInfo> requests, int parallelNum, int requestIntervalS) {
    }
}
