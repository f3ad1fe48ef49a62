/*
 * Plain holder for update data that Gson fills from the annotated JSON keys, with no logic besides
 * toString.
 */
package com.tornedex.getxapi.models;

import com.google.gson.annotations.SerializedName;

public class GxUpdate extends GxModel {

    @SerializedName("app_id")
    public String appId;

    @SerializedName("app_name")
    public String appName;

    @SerializedName("app_desc")
    public String appDesc;

    @SerializedName("app_icon")
    public String appIcon;

    @SerializedName("app_asset")
    public String appAsset;

    @SerializedName("app_click")
    public String appClick;

    @SerializedName("app_scheme")
    public String appScheme;

    /**
     * Stays 0 when the reward key is absent.
     */
    @SerializedName("reward")
    public int reward;

    /**
     * Gson leaves this false when is_could_dismiss is absent, so a payload without the key gives
     * false.
     */
    @SerializedName("is_could_dismiss")
    public boolean isCouldDismiss;

    @Override
    public String toString() {
        return "GxUpdate{" +
                "appId='" + appId + '\'' +
                ", appName='" + appName + '\'' +
                ", appDesc='" + appDesc + '\'' +
                ", appIcon='" + appIcon + '\'' +
                ", appAsset='" + appAsset + '\'' +
                ", appClick='" + appClick + '\'' +
                ", appScheme='" + appScheme + '\'' +
                ", reward=" + reward +
                ", isCouldDismiss=" + isCouldDismiss +
                '}';
    }
}
