/*
 * Opens an install link for another app and later checks whether that app got installed. toInstall
 * remembers the package name and starts an ACTION_VIEW intent for the link. onResumeCheck then
 * reports the install once, using CommonUtil.hasInstalled. getInstance creates a new object on
 * each call, so the caller must keep the same instance between toInstall and onResumeCheck.
 */
package com.tornedex.getxapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.tornedex.getxapi.utils.CommonUtil;

public class SelfOfferWallManager {
    private Context mContext;
    private String currentPackageName = "";

    private SelfOfferWallManager(Context context) {
        this.mContext = context;
    }


    public static SelfOfferWallManager getInstance(Context context) {
        return new SelfOfferWallManager(context);
    }

    public void toInstall(Activity activity, String app_clickStr, String packageName) {
        this.currentPackageName = packageName;

        Intent intent = new Intent(
                Intent.ACTION_VIEW, Uri.parse(app_clickStr));
        activity.startActivity(intent);
    }

    /**
     * Returns true only if a package is pending and now installed. The pending name is cleared
     * either way, so a second call returns false.
     */
    public boolean onResumeCheck() {
        boolean result = false;

        if (!TextUtils.isEmpty(this.currentPackageName)) {
            if (hasInstalled(this.currentPackageName)) {
                result = true;
            }

            this.currentPackageName = "";
        }

        return result;
    }

    public boolean hasInstalled(String packageName) {
        return CommonUtil.hasInstalled(mContext, packageName);
    }
}
