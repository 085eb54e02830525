// Stand-in for the Pangle short-drama (DJX) content SDK (not served): working replacement over a small catalogue
package com.bytedance.sdk.djx.model;

import android.view.View;
import com.bytedance.sdk.djx.interfaces.listener.IDJXDramaListener;
import com.bytedance.sdk.djx.interfaces.listener.IDJXDramaUnlockListener;

public class DJXDramaDetailConfig {
    public final int freeSet;
    public final IDJXDramaUnlockListener unlockListener;
    public IDJXDramaListener listener;

    private DJXDramaDetailConfig(int freeSet, IDJXDramaUnlockListener unlockListener) {
        this.freeSet = freeSet;
        this.unlockListener = unlockListener;
    }

    public static DJXDramaDetailConfig obtain(DJXDramaUnlockAdMode mode, int freeSet, IDJXDramaUnlockListener unlockListener) {
        return new DJXDramaDetailConfig(freeSet, unlockListener);
    }

    /**
     * These page options ignore their arguments here and only return this, while the SDK applies
     * them to the drama page.
     */
    public DJXDramaDetailConfig infiniteScrollEnabled(boolean b) { return this; }
    public DJXDramaDetailConfig hideRewardDialog(boolean b) { return this; }
    public DJXDramaDetailConfig hideBottomInfo(boolean b) { return this; }
    public DJXDramaDetailConfig hideLikeButton(boolean b) { return this; }
    public DJXDramaDetailConfig hideFavorButton(boolean b) { return this; }
    public DJXDramaDetailConfig setBottomOffset(int offset) { return this; }
    public DJXDramaDetailConfig setTopOffset(int offset) { return this; }
    public DJXDramaDetailConfig hideBack(boolean hide, View.OnClickListener onBack) { return this; }

    public DJXDramaDetailConfig listener(IDJXDramaListener listener) {
        this.listener = listener;
        return this;
    }
}
