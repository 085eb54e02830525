// Stand-in for the mediation SDK (com.velrilio.sdk) (not served): base of a custom interstitial adapter.
package com.velrilio.sdk.custom;

public abstract class WMCustomInterstitialAdapter extends WMCustomFullScreenAdapter {
}
