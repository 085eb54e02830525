// Stand-in for the Pangle short-drama (DJX) content SDK (not served): working replacement over a small catalogue
package com.bytedance.sdk.djx;

import androidx.fragment.app.Fragment;

public interface IDJXWidget {
    Fragment getFragment();

    /** Detail widget: episode (1-based); draw widget: drama position. */
    int getCurrentDramaIndex();

    void setCurrentDramaIndex(int index);
}
