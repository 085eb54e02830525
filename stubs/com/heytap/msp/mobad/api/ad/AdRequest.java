// Stand-in for the Heytap (OPPO) mobile ad SDK (not served): checks a request (placement id and network) and posts results to the main thread.
package com.heytap.msp.mobad.api.ad;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

final class AdRequest {
    static final int ERROR_NO_NETWORK = 10001;
    static final int ERROR_NO_POS_ID = 10002;

    static int error(Context context, String posId) {
        if (TextUtils.isEmpty(posId)) return ERROR_NO_POS_ID;
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected() ? 0 : ERROR_NO_NETWORK;
    }

    static String message(int error) {
        return error == ERROR_NO_POS_ID ? "posId is empty" : "no network";
    }

    static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
