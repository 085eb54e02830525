// Stand-in for the Huawei Ads (PPS) SDK (not served): SDK entry; also checks a request (ad id and network) for the other stand-ins.
package com.huawei.openalliance.ad.inter;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public class HiAd {
    public static final int ERROR_NO_NETWORK = 1;
    public static final int ERROR_INVALID_AD_ID = 2;
    private static HiAd instance;
    private boolean userInfoEnabled;

    public static synchronized HiAd getInstance(Context context) {
        if (instance == null) instance = new HiAd();
        return instance;
    }

    public void enableUserInfo(boolean enable) {
        userInfoEnabled = enable;
    }

    public static boolean online(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** 0 when a load for these ad ids can be filled, else the error code it fails with. */
    public static int requestError(Context context, String... adIds) {
        if (adIds == null || adIds.length == 0) return ERROR_INVALID_AD_ID;
        for (String id : adIds) if (TextUtils.isEmpty(id)) return ERROR_INVALID_AD_ID;
        return online(context) ? 0 : ERROR_NO_NETWORK;
    }

    public static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
