// Stand-in for the WindMill/ToBid mediation SDK (not served): SDK init.
package com.velrilio.sdk;

import android.content.Context;

import adstub.AdFill;

public class WindMillAd {
    public static void init(Context context, String appId) {
        AdFill.app = context.getApplicationContext();
    }
}
