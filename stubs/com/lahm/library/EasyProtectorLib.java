// Stand-in for EasyProtector (not served): emulator and root checks that read the device's build
// properties and look for su files.
package com.lahm.library;

import android.content.Context;
import android.os.Build;

import java.io.File;

/**
 * The callback argument is ignored and only build properties are read, while the real library also
 * inspects sensors and other hardware.
 */
public class EasyProtectorLib {
    private static final String[] SU_DIRS = {"/system/bin/", "/system/xbin/", "/system/sbin/", "/sbin/",
            "/vendor/bin/", "/su/bin/", "/data/local/xbin/", "/data/local/bin/", "/data/local/"};

    public static boolean checkIsRunningInEmulator(Context context, Object callback) {
        String fingerprint = lower(Build.FINGERPRINT), model = lower(Build.MODEL), hardware = lower(Build.HARDWARE),
                product = lower(Build.PRODUCT), brand = lower(Build.BRAND), device = lower(Build.DEVICE),
                manufacturer = lower(Build.MANUFACTURER);
        return fingerprint.startsWith("generic") || fingerprint.contains("emulator")
                || model.contains("google_sdk") || model.contains("emulator") || model.contains("android sdk built for")
                || hardware.contains("goldfish") || hardware.contains("ranchu") || hardware.contains("vbox")
                || product.startsWith("sdk") || product.contains("_sdk") || product.contains("emulator") || product.contains("simulator")
                || manufacturer.contains("genymotion") || (brand.startsWith("generic") && device.startsWith("generic"));
    }

    public static boolean checkIsRoot() {
        if (lower(Build.TAGS).contains("test-keys")) return true;
        for (String dir : SU_DIRS) {
            if (new File(dir + "su").exists()) return true;
        }
        return false;
    }

    private static String lower(String s) {
        return s == null ? "" : s.toLowerCase();
    }
}
