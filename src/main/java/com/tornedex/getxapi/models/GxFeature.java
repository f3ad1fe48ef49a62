/*
 * A server-sent feature switch filled by Gson, where function names the feature, isEnabled turns
 * it on and delay holds a number for it. The constants list the function values callers compare
 * against.
 */
package com.tornedex.getxapi.models;

import com.google.gson.annotations.SerializedName;

public class GxFeature extends GxModel {

    /**
     * These are plain string keys matched against function, so each must equal the server's JSON
     * value exactly.
     */
    public static final String kGxFeatureKindFollowTracker = "follow_tracker";
    public static final String kGxFeatureKindCleanMaster = "clean_master";
    public static final String kGxFeatureKindCollect = "collect";
    public static final String kGxFeatureKindOwnBall = "own_ball";
    public static final String kGxFeatureKindCreditBall = "credit_ball";
    public static final String kGxFeatureKindSecretAdmirer = "secret_admirer";
    public static final String kGxFeatureKindWhoView = "whoview";
    public static final String kGxFeatureKindWhoViewDesc = "whoview_desc";
    public static final String kGxFeatureKindHintWave = "hint_wave";
    public static final String kGxFeatureKindIncentWave = "incent_wave";

    @SerializedName(value = "function")
    public String function;

    /**
     * A missing "is_enabled" key leaves this false, so a feature stays off unless the JSON turns
     * it on.
     */
    @SerializedName(value = "is_enabled")
    public boolean isEnabled;

    @SerializedName(value = "delay")
    public int delay;

    @Override
    public String toString() {
        return "GxFeature{" +
                "function='" + function + '\'' +
                ", isEnabled=" + isEnabled +
                ", delay=" + delay +
                '}';
    }

}
