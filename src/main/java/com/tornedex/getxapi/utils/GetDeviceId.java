/*
 * Builds a device identifier by concatenating IMEI, Android ID, Wi-Fi MAC, a string of build
 * properties and the package name, then hashing the result with MD5 into 32 upper-case hex
 * characters. getInstance makes a new object on every call, and each getDeviceId call recomputes
 * the hash, so nothing is cached between calls.
 */
package com.tornedex.getxapi.utils;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class GetDeviceId {

    private Context context;
    private GetDeviceId(Context context)
    {
        this.context = context;
    }

    public static GetDeviceId getInstance(Context mcontext)
    {
        return new GetDeviceId(mcontext);
    }

    /**
     * TelephonyManager.getDeviceId requires the phone-state permission; a null or empty result
     * comes back as an empty string.
     */
    public String getIMEI()
    {
        TelephonyManager telephonyManager = (TelephonyManager) context.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
        String IMEI = telephonyManager.getDeviceId();
        return TextUtils.isEmpty(IMEI) ? "" : IMEI;
    }

    public String getsHardId()
    {
        // The int 35 is added to a String, so the result starts with the characters "35", followed
        // by each build field in this order.
        return 35+Build.BOARD+Build.BRAND + Build.CPU_ABI + Build.DEVICE + Build.DISPLAY + Build.HOST + Build.ID + Build.MANUFACTURER + Build.MODEL + Build.PRODUCT + Build.TAGS
                + Build.TYPE + Build.SERIAL + Build.USER;
    }

    public String getsAndroidId()
    {
        String sAndroidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return TextUtils.isEmpty(sAndroidId) ? "" : sAndroidId;
    }

    /**
     * A null or empty MAC is returned as an empty string, so it adds nothing to the combined
     * value.
     */
    public String getsWlanMac()
    {
        WifiManager wifiManage =  (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo wi = wifiManage.getConnectionInfo();
        String sWlanMac = wi.getMacAddress();
        return TextUtils.isEmpty(sWlanMac) ? "" : sWlanMac;
    }

    /**
     * Written only by combinedDeviceId; it stays null if MD5 is unavailable, and getDeviceId then
     * returns null.
     */
    private String sUniqueId;

    public String getDeviceId()
    {
        String sImei = getIMEI();
        String sAndroidId = getsAndroidId();
        String sHargId = getsHardId();
        String sWlanMac = getsWlanMac();
        String sPackageName =context.getPackageName();
        combinedDeviceId(sImei, sAndroidId, sHargId, sWlanMac, sPackageName);
        return sUniqueId;
    }

    /**
     * Parts are joined in the order IMEI, Android ID, MAC, hardware string, package name, and a
     * change to any part changes the whole hash.
     */
    private void combinedDeviceId(String sImei, String sAndroidId, String sHardId, String sWlanMac, String sPackageName)
    {
        String sCombinedId = sImei + sAndroidId + sWlanMac + sHardId + sPackageName;
        try
        {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.update(sCombinedId.getBytes(), 0, sCombinedId.length());
            byte[] md5Data = messageDigest.digest();
            int nIndex;
            sUniqueId = "";
            for (int i = 0; i < md5Data.length; i++)
            {
                // Masking turns the signed byte into 0 to 255; values up to 0xf get a leading zero
                // so every byte yields two hex digits, e.g. 0x0a gives "0a", not "a", keeping the
                // length at 32.
                nIndex = (0xff & md5Data[i]);
                if (nIndex <= 0xf)
                {
                    sUniqueId += "0";
                }
                sUniqueId += Integer.toHexString(nIndex);
            }

            // Upper-casing turns "0a" into "0A"; callers comparing identifiers see only upper-case
            // letters.
            sUniqueId = sUniqueId.toUpperCase();
        }
        catch (NoSuchAlgorithmException e)
        {
            e.printStackTrace();
        }
    }
}
