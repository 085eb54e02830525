// Stand-in helper shared by the Baidu and Kuaishou feed loader stand-ins (no SDK): a load fills with a blank view
// unless the placement id is empty or there is no network.
package adstub;

import android.content.Context;
import android.view.View;

public class FeedLoader {
    private final Context context;
    private final String placementId;

    protected FeedLoader(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
    }

    public void load(Listener listener) {
        AdFill.post(() -> {
            String failure = AdFill.failure(context, placementId);
            if (failure != null) listener.onAdFailed(40000, failure);
            else listener.onAdLoaded(new View(context));
        });
    }

    public interface Listener {
        void onAdLoaded(View adView);

        void onAdFailed(int code, String msg);
    }
}
