// Stand-in for ViseUtils' DialogUtil (not served): an alert dialog builder with a title and a message.
package com.vise.utils.view;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

public class DialogUtil {
    public static AlertDialog.Builder dialogBuilder(Activity activity, String title, String msg) {
        return new AlertDialog.Builder(activity).setTitle(title).setMessage(msg);
    }
}
