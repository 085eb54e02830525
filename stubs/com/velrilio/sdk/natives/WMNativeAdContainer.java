// Stand-in for the mediation SDK (com.velrilio.sdk) (not served): the view a native ad is connected into.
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
