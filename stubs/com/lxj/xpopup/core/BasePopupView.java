// Stand-in for the XPopup library (not served): small working replacement showing a popup view in a Dialog
package com.lxj.xpopup.core;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

/** Subclasses give their layout (getImplLayoutId) and bind it in onCreate. */
public abstract class BasePopupView extends FrameLayout {
    private Dialog dialog;
    private boolean created;

    public BasePopupView(Context context) {
        super(context);
    }

    protected abstract int getImplLayoutId();

    protected void onCreate() {
    }

    public void setup(Context context, boolean backDismiss, boolean outsideDismiss) {
        dialog = new Dialog(context);
        dialog.setCancelable(backDismiss);
        dialog.setCanceledOnTouchOutside(outsideDismiss);
    }

    public BasePopupView show() {
        if (dialog == null) setup(getContext(), true, true);
        if (!created) {
            LayoutInflater.from(getContext()).inflate(getImplLayoutId(), this, true);
            onCreate();
            created = true;
            dialog.setContentView(this);
            if (dialog.getWindow() != null) dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        dialog.show();
        return this;
    }

    public void dismiss() {
        if (dialog != null) dialog.dismiss();
    }
}
