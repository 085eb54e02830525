// Stand-in for the XPopup library (not served): small working replacement showing a popup view in a Dialog
package com.lxj.xpopup;

import android.content.Context;
import com.lxj.xpopup.core.BasePopupView;

public class XPopup {
    public static class Builder {
        private final Context context;
        private boolean backDismiss = true;
        private boolean outsideDismiss = true;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder dismissOnBackPressed(boolean b) {
            backDismiss = b;
            return this;
        }

        public Builder dismissOnTouchOutside(boolean b) {
            outsideDismiss = b;
            return this;
        }

        public BasePopupView asCustom(BasePopupView popup) {
            popup.setup(context, backDismiss, outsideDismiss);
            return popup;
        }
    }
}
