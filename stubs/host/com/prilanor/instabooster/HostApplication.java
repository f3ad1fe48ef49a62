/*
 * Stand-in for the phone that hosts the app under Robolectric (tests and the start). A phone
 * starts every run in a new process and installs the app signed, with an ANDROID_ID; Robolectric
 * reuses one JVM and gives neither. So before the app's own onCreate runs, this clears what the
 * previous run left in static fields (as a new process would), gives the signature and the
 * ANDROID_ID, and grants the normal permissions of the manifest as an install does. Everything else is BoosterApplication as the manifest names it.
 */
package com.prilanor.instabooster;

import android.Manifest;
import android.content.pm.Signature;
import android.provider.Settings;

import com.parse.Parse;
import com.prilanor.instabooster.business.UserManager;
import com.prilanor.instabooster.entity.Rate;
import com.selmerel.SelmeRelIap;
import com.tornedex.getxapi.Config;
import com.tornedex.getxapi.GetXClient;
import com.tornedex.getxapi.GetXSettingManager;
import com.tornedex.getxapi.okhttp3.OkHttpUtil;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import static org.robolectric.Shadows.shadowOf;

public class HostApplication extends BoosterApplication {
    @Override
    public void onCreate() {
        newProcess();
        shadowOf(getPackageManager()).getInternalMutablePackageInfo(getPackageName()).signatures =
                new Signature[]{new Signature("308201a2300d06092a864886f70d01010105000382018f00")};
        shadowOf(this).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE);
        Settings.Secure.putString(getContentResolver(), Settings.Secure.ANDROID_ID, "5c4a1e9d2b7f3a60");
        super.onCreate();
    }

    /** Static state back to what a new process starts with. */
    public static void newProcess() {
        GloabVariableHolder.profileData = null;
        GloabVariableHolder.isLogin = false;
        GloabVariableHolder.screenWidth = 0;
        GloabVariableHolder.screenHeight = 0;
        Config.DEVICE_ID = null;
        Config.versionName = "";
        Config.lang = "";
        OkHttpUtil.cookieStr = null;
        SelmeRelIap.setAnswerPaidForTest(false);
        try {
            clear(GetXClient.class, "instance");
            clear(GetXSettingManager.class, "getXSettingManager");
            clear(OkHttpUtil.class, "httpClient");
            clear(OkHttpUtil.class, "cookiesManager");
            clear(UserManager.class, "mUserManager");
            clear(Rate.class, "mrate");
            Method initialized = Parse.class.getDeclaredMethod("isInitialized");
            initialized.setAccessible(true);
            if ((Boolean) initialized.invoke(null)) {
                Method destroy = Parse.class.getDeclaredMethod("destroy");
                destroy.setAccessible(true);
                destroy.invoke(null);
            }
            clear(Parse.class, "eventuallyQueue");
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void clear(Class<?> type, String name) throws ReflectiveOperationException {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }
}
