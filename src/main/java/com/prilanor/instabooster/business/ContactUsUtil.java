/*
 * Builds a support email for the user: a subject made from the app name plus a fixed version tag,
 * and a body of device and account details. It is sent through a chooser of apps that handle
 * mailto links.
 */
package com.prilanor.instabooster.business;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.prilanor.instabooster.GloabVariableHolder;
import com.prilanor.instabooster.R;

public class ContactUsUtil {

    private static String createContent(String username,String userId){
        String os_name = Build.DISPLAY;
        String os_version = Build.VERSION.RELEASE;
        String device_brand = Build.BRAND;
        String device_model = Build.MODEL;
        // Screen size is read from the global holder as width*height, e.g. 1080*1920, using
        // whatever values were stored there earlier.
        String deviceResolution=GloabVariableHolder.screenWidth+"*"+GloabVariableHolder.screenHeight;
        String userName="@"+username;
        // Each field is one 'Label : value' line, and the last line has no trailing newline.
        StringBuilder stringBuilder=new StringBuilder("App Version : 1.1.0\n");
        stringBuilder.append("OS Name : ").append(os_name).append("\n");
        stringBuilder.append("OS Version : ").append(os_version).append("\n");
        stringBuilder.append("Device Brand : ").append(device_brand).append("\n");
        stringBuilder.append("Device Model : ").append(device_model).append("\n");
        stringBuilder.append("Device Resolution : ").append(deviceResolution).append("\n");
        stringBuilder.append("User Name : ").append(userName).append("\n");
        stringBuilder.append("User Id : ").append(userId);
        return stringBuilder.toString();
    }

    public static void contact(Context context,String supportEmail,String username,String userId){

        Uri uri=Uri.parse("mailto:"+supportEmail);
        Intent intent=new Intent(Intent.ACTION_SENDTO);
        intent.setData(uri);
        intent.putExtra(Intent.EXTRA_SUBJECT,context.getString(R.string.app_name) + "_Android_Booster_1.1.0");
        // An empty or null username or user ID is replaced with an empty string, so the body shows
        // '@' and a blank ID rather than 'null'.
        intent.putExtra(Intent.EXTRA_TEXT,createContent(TextUtils.isEmpty(username) ? "" : username,TextUtils.isEmpty(userId)?"":userId));
        context.startActivity(Intent.createChooser(intent,"Choose Email Client"));

    }

}
