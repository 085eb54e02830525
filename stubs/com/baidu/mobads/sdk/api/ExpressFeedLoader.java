// Stand-in for the Baidu ad SDK (not served): a feed ad loader; a load fills with a blank view
// unless the placement id is empty or there is no network.
package com.baidu.mobads.sdk.api;

import android.content.Context;

import adstub.FeedLoader;

public class ExpressFeedLoader extends FeedLoader {
    public ExpressFeedLoader(Context context, String placementId) {
        super(context, placementId);
    }

    public interface Listener extends FeedLoader.Listener {
    }
}
