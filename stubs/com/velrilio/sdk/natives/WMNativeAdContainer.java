// Stand-in for the WindMill/ToBid mediation SDK (not served): the view a native ad is connected into.
package com.velrilio.sdk.natives;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class WMNativeAdContainer extends FrameLayout {
    public WMNativeAdContainer(Context context) {
        super(context);
    }

    public WMNativeAdContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
