/*
 * Reports whether a package is known to the device.
 */
package com.tornedex.getxapi.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

public class CommonUtil {

    /**
     * Returns false for a null or empty name without querying. GET_UNINSTALLED_PACKAGES lets a
     * package still known to the system count as installed; a name not found prints its stack
     * trace and returns false.
     */
    public static boolean hasInstalled(Context context, String packageName) {
        if (!TextUtils.isEmpty(packageName)) {
            try {
                PackageManager manager = context.getPackageManager();
                manager.getApplicationInfo(packageName,
                        PackageManager.GET_UNINSTALLED_PACKAGES);
                return true;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        return false;
    }
}
