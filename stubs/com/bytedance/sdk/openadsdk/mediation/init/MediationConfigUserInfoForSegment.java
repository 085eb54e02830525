// Stand-in for the Pangle (CSJ) ad SDK (not served): user segment info for mediation.
package com.bytedance.sdk.openadsdk.mediation.init;

public class MediationConfigUserInfoForSegment {
    public void setChannel(String channel) {
    }
}
