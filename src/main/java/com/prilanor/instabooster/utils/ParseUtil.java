package com.prilanor.instabooster.utils;

import com.parse.ParseInstallation;

public class ParseUtil {

    /**
     * Puts the buyer's id on this device's Parse installation, so pushes can be sent to the buyer.
     */
    public static void saveUser(String userId) {
        ParseInstallation installation = ParseInstallation.getCurrentInstallation();
        installation.put("userId", userId);
        installation.saveInBackground();
    }
}
