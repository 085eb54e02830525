// Stand-in for the Pangle short-drama (DJX) content SDK (not served): working replacement over a small catalogue
package com.bytedance.sdk.djx;

import android.content.Context;
import com.bytedance.sdk.djx.model.DJXDrama;
import com.bytedance.sdk.djx.params.DJXWidgetDramaDetailParams;
import com.bytedance.sdk.djx.params.DJXWidgetDrawParams;

public final class DJXSdk {
    private static Catalogue catalogue;
    private static boolean started;

    public interface StartListener {
        void onStartComplete(boolean success, String message);
    }

    /** Loads the catalogue. */
    public static void init(Context context) {
        if (catalogue == null) catalogue = new Catalogue(context.getApplicationContext());
    }

    /**
     * Start succeeds only if init ran first and reports synchronously; this stub makes no network
     * or account check.
     */
    public static void start(StartListener listener) {
        started = catalogue != null;
        listener.onStartComplete(started, started ? "" : "init first");
    }

    public static boolean isStartSuccess() {
        return started;
    }

    public static IDJXService service() {
        return catalogue;
    }

    public static IDJXWidgetFactory factory() {
        return new IDJXWidgetFactory() {
            @Override
            public IDJXWidget createDramaDetail(DJXWidgetDramaDetailParams params) {
                DJXDrama drama = catalogue.byId(params.id);
                return drama == null ? null : new DJXWidget(catalogue, drama, Math.max(1, params.index), params.config);
            }

            @Override
            public IDJXWidget createDraw(DJXWidgetDrawParams params) {
                return new DJXWidget(catalogue, params);
            }
        };
    }
}
