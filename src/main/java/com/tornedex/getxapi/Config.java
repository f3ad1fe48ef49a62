/*
 * Holds process-wide static values for the API client and reads device and package details on
 * demand. GetXClient.init sets platform. The getters for version name, language and device id fill
 * their public static field on first use and reuse it afterwards, so the first value read stays
 * for the life of the process unless a caller overwrites the field.
 */
package com.tornedex.getxapi;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.Calendar;
import java.util.TimeZone;

public class Config {

	public static String platform = "";
	public static int versionCode = 0;
	public static String versionName = "";
	public static String lang = "";


	/**
	 * Returns epoch milliseconds plus 28,800,000 (eight hours) as a decimal string. The zone given
	 * to Calendar does not change getTimeInMillis, so the device zone has no effect.
	 */
	public static String getTimeTamp() {
		Calendar cal = Calendar.getInstance(TimeZone.getDefault());
		long ts = cal.getTimeInMillis() + 8 * 3600 * 1000L; // eight hours
		return  ts + "";
	}

	public static String DEVICE_ID;
	public static String getDeviceId(Context context) {
		if(TextUtils.isEmpty(DEVICE_ID)) {
			DEVICE_ID = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		}
		return DEVICE_ID;
	}


	/**
	 * Returns versionCode when it is nonzero, otherwise the package's own versionCode; if the
	 * package lookup throws, it falls back to versionCode.
	 */
	public static int getAppVersion(Context context) {
		if(versionCode != 0) {
			return versionCode;
		}
		try {
			PackageManager manager = context.getPackageManager();
			PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
			return info.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionCode;
	}

	public static String getAppVersionName(Context context) {
		if(!TextUtils.isEmpty(versionName)) {
			return versionName;
		}
		try {
			PackageManager manager = context.getPackageManager();
			PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
			versionName = String.valueOf(info.versionName);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionName;
	}

	public static String getLang(Context context) {
		if(!TextUtils.isEmpty(lang)) {
			return lang;
		}
		// The language is read once from the current configuration, so a later locale change is
		// not seen while lang is non-empty.
		lang = context.getResources().getConfiguration().locale.getLanguage();
		return lang;
	}
}
