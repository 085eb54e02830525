// Stand-in for the mediation SDK (com.velrilio.sdk) (not served): how the SDK hears a custom adapter's call* reports.
package com.velrilio.sdk.custom;

public interface WMCustomAdapterListener {
    /** name is the reported event, e.g. "loadSuccess", "videoAdShow"; args are the call's arguments. */
    void onEvent(String name, Object... args);
}
