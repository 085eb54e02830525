// Stand-in for the mediation SDK (com.velrilio.sdk) (not served): base of a custom reward video adapter.
package com.velrilio.sdk.custom;

public abstract class WMCustomRewardAdapter extends WMCustomFullScreenAdapter {
    public void callVideoAdPlayComplete() {
        call("videoAdPlayComplete");
    }

    public void callVideoAdReward(boolean rewarded) {
        call("videoAdReward", rewarded);
    }
}
