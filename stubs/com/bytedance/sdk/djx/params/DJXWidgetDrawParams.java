// Stand-in for the Pangle short-drama (DJX) content SDK (not served): working replacement over a small catalogue
package com.bytedance.sdk.djx.params;

import android.content.Context;
import android.view.View;
import com.bytedance.sdk.djx.interfaces.listener.IDJXDrawListener;
import com.bytedance.sdk.djx.model.DJXDrama;

public class DJXWidgetDrawParams {
    public IDJXDrawListener listener;
    public IEnterDelegate enterDelegate;

    public static DJXWidgetDrawParams obtain() {
        return new DJXWidgetDrawParams();
    }

    /**
     * These feed options ignore their arguments here and only return this, while the SDK applies
     * them to the draw feed.
     */
    public DJXWidgetDrawParams adOffset(int offset) { return this; }
    public DJXWidgetDrawParams drawContentType(int type) { return this; }
    public DJXWidgetDrawParams drawChannelType(int type) { return this; }
    public DJXWidgetDrawParams hideChannelName(boolean b) { return this; }
    public DJXWidgetDrawParams hideLikeButton(boolean b) { return this; }
    public DJXWidgetDrawParams hideFavorButton(boolean b) { return this; }
    public DJXWidgetDrawParams hideDramaInfo(boolean b) { return this; }
    public DJXWidgetDrawParams hideDramaEnter(boolean b) { return this; }
    public DJXWidgetDrawParams hideClose(boolean hide, View.OnClickListener onClose) { return this; }
    public DJXWidgetDrawParams dramaFree(int freeSet) { return this; }

    public DJXWidgetDrawParams setEnterDelegate(IEnterDelegate delegate) {
        this.enterDelegate = delegate;
        return this;
    }

    public DJXWidgetDrawParams listener(IDJXDrawListener listener) {
        this.listener = listener;
        return this;
    }

    /** Called when the viewer opens the drama on screen. */
    public interface IEnterDelegate {
        void onEnter(Context context, DJXDrama drama, int index);
    }
}
