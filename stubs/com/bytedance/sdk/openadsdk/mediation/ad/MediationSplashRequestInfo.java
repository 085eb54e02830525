// Stand-in for the Pangle (CSJ) ad SDK (not served): the fallback splash request (network, ad network slot id, app id, app key).
package com.bytedance.sdk.openadsdk.mediation.ad;

public abstract class MediationSplashRequestInfo {
    public MediationSplashRequestInfo(String adnName, String adnSlotId, String appId, String appKey) {
    }
}
