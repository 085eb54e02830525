// Stand-in helper shared by the ad SDK stand-ins (no SDK): a request fails when its id is empty or there is no network, else it fills.
package adstub;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

public final class AdFill {
    /** Set by the SDK inits; used when a request has no context of its own. */
    public static Context app;

    /** Null when a request for this id fills, else why it fails: an empty id or no network. */
    public static String failure(Context ctx, String id) {
        if (id == null || id.isEmpty()) return "empty ad id";
        Context c = ctx != null ? ctx : app;
        ConnectivityManager cm = c == null ? null : (ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected() ? null : "no network";
    }

    public static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
