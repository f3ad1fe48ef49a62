package com.tornedex.getxapi.models;

import com.google.gson.annotations.SerializedName;

/// An app that can be installed as an alternative
public class GxAlternativeApp extends GxModel {

    /// Package name of the app that you want to install.
    @SerializedName(value = "app_package_name")
    public String packageName;

    /// The url which if clicked will install the app you want to install.
    @SerializedName(value = "app_click")
    public String appClick;

    /**
     * Both fields stay null when the reply omits their keys, and string concatenation then prints
     * null.
     */
    @Override
    public String toString() {
        return "GxAlternativeApp{" +
                "packageName='" + packageName + '\'' +
                ", appClick='" + appClick + '\'' +
                '}';
    }

}
