// Stand-in for the Huawei Ads (PPS) SDK (not served): the view a native video ad plays in.
package com.huawei.openalliance.ad.views;

import android.content.Context;
import android.widget.FrameLayout;

public class NativeVideoView extends FrameLayout {
    public NativeVideoView(Context context) {
        super(context);
    }
}
