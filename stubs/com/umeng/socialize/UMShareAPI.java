// Stand-in for the Umeng share SDK (not served): WeChat sign-in answers with an identity made from
// the device's id, and a share completes; callbacks arrive on the main thread.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

public class UMShareAPI {
    private static UMShareAPI api;
    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());

    private UMShareAPI(Context context) {
        this.context = context.getApplicationContext();
    }

    public static void init(Context context) {
        get(context);
    }

    public static synchronized UMShareAPI get(Context context) {
        if (api == null) api = new UMShareAPI(context);
        return api;
    }

    /**
     * Builds the profile on the device from a hash of ANDROID_ID, or the build fingerprint,
     * without contacting WeChat; Umeng instead runs WeChat's sign-in and returns that account's
     * profile.
     */
    public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (id == null || id.isEmpty()) id = Build.FINGERPRINT;
        String hash = Integer.toHexString(id.hashCode());
        final Map<String, String> data = new HashMap<>();
        data.put("openid", "o_" + platform.name().toLowerCase() + "_" + hash);
        data.put("uid", "u_" + hash);
        data.put("name", "微信用户" + hash);
        data.put("iconurl", "");
        data.put("gender", "0");
        listener.onStart(platform);
        main.post(() -> listener.onComplete(platform, 2, data));
    }

    public void share(Activity activity, final SHARE_MEDIA platform, String text, String url, final UMShareListener listener) {
        listener.onStart(platform);
        main.post(() -> listener.onResult(platform));
    }
}
