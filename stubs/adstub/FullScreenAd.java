// Stand-in helper shared by the mediation SDK's interstitial and reward stand-ins (no SDK): a load fills with a blank ad
// unless the id is empty or there is no network; a show plays a loaded ad once; both are reported on the main thread.
package adstub;

import android.app.Activity;

import java.util.HashMap;

public abstract class FullScreenAd<L> {
    private final Activity activity;
    protected final String placementId;
    protected L listener;
    private boolean ready;

    protected FullScreenAd(Activity activity, String placementId) {
        this.activity = activity;
        this.placementId = placementId;
    }

    /** Reports a load to the listener; failure is null when it filled. */
    protected abstract void loaded(String failure);

    /** Reports a show to the listener; ready is false when no loaded ad was there. */
    protected abstract void shown(boolean ready);

    public void loadAd() {
        AdFill.post(() -> {
            String failure = AdFill.failure(activity, placementId);
            ready = failure == null;
            if (listener != null) loaded(failure);
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void show(Activity activity, HashMap<String, String> options) {
        boolean wasReady = ready;
        ready = false;
        AdFill.post(() -> {
            if (listener != null) shown(wasReady);
        });
    }
}
