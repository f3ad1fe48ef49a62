/*
 * Shows long or short Android toasts from an Activity, taking either literal text or a string
 * resource id that the activity resolves.
 */
package com.selmerel.util;

import android.app.Activity;
import android.widget.Toast;

public class IapToastUtils {

    public static void show(Activity context, String txt) {
        Toast.makeText(context, txt, Toast.LENGTH_LONG).show();
    }

    public static void showShort(Activity context, String txt) {
        Toast.makeText(context, txt, Toast.LENGTH_SHORT).show();
    }

    public static void show(Activity context, int txt) {
        // The resource-id overloads do nothing when the activity is null; the String overloads
        // have no such check.
        if(context != null){
            show(context,context.getString(txt));
        }
    }

    public static void showShort(Activity context, int txt) {
        if(context != null){
            showShort(context,context.getString(txt));
        }
    }
}
