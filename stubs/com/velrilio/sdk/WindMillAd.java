// Stand-in for the mediation SDK (com.velrilio.sdk) (not served): SDK init.
package com.velrilio.sdk;

import android.content.Context;

import adstub.AdFill;

public class WindMillAd {
    public static void init(Context context, String appId) {
        AdFill.app = context.getApplicationContext();
    }
}
