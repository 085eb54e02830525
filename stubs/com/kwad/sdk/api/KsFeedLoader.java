// Stand-in for the Kuaishou ad SDK (not served): a feed ad loader; a load fills with a blank view
// unless the placement id is empty or there is no network.
package com.kwad.sdk.api;

import android.content.Context;

import adstub.FeedLoader;

public class KsFeedLoader extends FeedLoader {
    public KsFeedLoader(Context context, String placementId) {
        super(context, placementId);
    }

    public interface Listener extends FeedLoader.Listener {
    }
}
