/*
 * Describes one task from the settings payload, with fields filled by Gson from the annotated
 * keys. The kind string sets the sort of task, and the two predicates compare it against the kind
 * constants.
 */
package com.tornedex.getxapi.models;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class GxTask extends GxModel {

    /**
     * Expected values of kind. Only install and rate have a predicate here; for search and
     * account, callers compare kind themselves.
     */
    public static final String kGxTaskKindRate = "rate";
    public static final String kGxTaskKindInstall = "install";
    public static final String kGxTaskKindSearch = "search";
    public static final String kGxTaskKindAccount = "account";

    @SerializedName("task_id")
    public String taskId;

    @SerializedName("kind")
    public String kind;

    @SerializedName("app_id")
    public String appId;

    @SerializedName("app_package_name")
    public String appPackageName;

    @SerializedName("app_name")
    public String appName;

    @SerializedName("app_desc")
    public String appDesc;

    @SerializedName("app_keyword")
    public String appKeyword;

    @SerializedName("app_icon")
    public String appIcon;

    @SerializedName("app_asset")
    public String appAsset;

    @SerializedName("app_click")
    public String appClick;

    @SerializedName("app_scheme")
    public String appScheme;

    /**
     * Gson leaves this false, and reward 0, when the JSON omits the key.
     */
    @SerializedName("is_required_open")
    public boolean isRequiredOpen;

    @SerializedName("reward")
    public int reward;

    /**
     * The comparison is case-sensitive and null-safe: a null kind or the string Install gives
     * false.
     */
    public boolean isInstall() {
        return TextUtils.equals(kGxTaskKindInstall, kind);
    }

    public boolean isRate() {
        return TextUtils.equals(kGxTaskKindRate, kind);
    }

    /**
     * Includes every field, with the string values shown in quotes.
     */
    @Override
    public String toString() {
        return "GxTask{" +
                "taskId='" + taskId + '\'' +
                ", kind='" + kind + '\'' +
                ", appId='" + appId + '\'' +
                ", appPackageName='" + appPackageName + '\'' +
                ", appName='" + appName + '\'' +
                ", appDesc='" + appDesc + '\'' +
                ", appKeyword='" + appKeyword + '\'' +
                ", appIcon='" + appIcon + '\'' +
                ", appAsset='" + appAsset + '\'' +
                ", appClick='" + appClick + '\'' +
                ", appScheme='" + appScheme + '\'' +
                ", reward=" + reward +
                ", isRequiredOpen=" + isRequiredOpen +
                '}';
    }
}
