// Stand-in for the Pangle (CSJ) ad SDK (not served): a mediation preload request.
package com.bytedance.sdk.openadsdk.mediation;

public interface IMediationPreloadRequestInfo {
}
