// Stand-in for the Pangle short-video (DP) content SDK (not served): working replacement over the catalogue's short videos
package com.bytedance.sdk.dp;

import androidx.fragment.app.Fragment;

public interface IDPWidget {
    Fragment getFragment();

    boolean canBackPress();

    /** Back to the first video of a reloaded feed. */
    void backRefresh();

    void destroy();
}
