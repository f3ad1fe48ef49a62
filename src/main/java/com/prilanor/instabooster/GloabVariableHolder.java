package com.prilanor.instabooster;

import com.tornedex.instagramprofile.module.ProfileModule;

/**
 * State shared by the screens: the profile being boosted, whether it is logged in to GetX, and
 * the screen size in pixels (set when an activity is created).
 */
public class GloabVariableHolder {
    public static ProfileModule profileData;
    public static boolean isLogin;
    public static int screenWidth;
    public static int screenHeight;
}
