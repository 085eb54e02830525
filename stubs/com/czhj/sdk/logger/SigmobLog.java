// Stand-in for the Sigmob SDK logger (not served): writes to android.util.Log.
package com.czhj.sdk.logger;

import android.util.Log;

public class SigmobLog {
    private static final String TAG = "sigmob";

    public static void i(String msg) {
        Log.i(TAG, msg);
    }

    public static void e(String msg, Throwable t) {
        Log.e(TAG, msg, t);
    }
}
