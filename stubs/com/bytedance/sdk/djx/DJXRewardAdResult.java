// Stand-in for the Pangle short-drama (DJX) content SDK (not served): working replacement over a small catalogue
package com.bytedance.sdk.djx;

public class DJXRewardAdResult {
    public final boolean verify;

    public DJXRewardAdResult(boolean verify) {
        this.verify = verify;
    }
}
