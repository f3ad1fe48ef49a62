/*
 * Describes a user profile for JSON exchange through Gson and for sending as sorted string
 * parameters. Fields marked transient are skipped by a default Gson setup in both directions, yet
 * toString prints them and getParamsMap sends profilePicUrl, so those values reach a request only
 * through the parameter map.
 */
package com.tornedex.getxapi.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.TreeMap;

public class GxUserBrief extends GxModel {
    // common info
    @SerializedName("user_id") public String userId;
    @SerializedName("master_id") public String masterId;
    @SerializedName("username") public String username;
    @SerializedName("full_name") public String fullname;
    @SerializedName("is_private") public boolean isPrivate;
    @SerializedName("is_verified") public boolean isVerified;
    /**
     * Transient: with default Gson settings this and the later transient fields are neither read
     * from nor written to JSON.
     */
    @SerializedName("profile_pic_url") public transient String profilePicUrl;
    @SerializedName("biography") public transient String biography;

    @SerializedName("media_count") public transient int mediaCount;
    @SerializedName("following_count") public transient int followingCount;
    @SerializedName("follower_count") public transient int followerCount;

    @SerializedName("is_connected_first") public transient boolean isConnectedFirst;
    @SerializedName("category") public transient ArrayList<String> category;
    @SerializedName("coins") public transient int coins;

    @Override
    public String toString() {
        return "GxUserBrief{" +
                "isPrivate=" + isPrivate +
                ", isVerified=" + isVerified +
                ", masterId='" + masterId + '\'' +
                ", userId='" + userId + '\'' +
                ", username='" + username + '\'' +
                ", fullname='" + fullname + '\'' +
                ", profilePicUrl='" + profilePicUrl + '\'' +
                ", biography='" + biography + '\'' +
                ", mediaCount=" + mediaCount +
                ", followingCount=" + followingCount +
                ", followerCount=" + followerCount +
                ", isConnectedFirst=" + isConnectedFirst +
                ", category=" + category +
                ", coins=" + coins +
                '}';
    }

    /**
     * Builds a key-to-value map whose comparator is plain String order, so iteration yields
     * full_name, is_private, master_id, profile_pic_url, user_id, username; user_id precedes
     * username because '_' sorts before 'n'.
     */
    public TreeMap<String, String> getParamsMap() {
        TreeMap<String, String> map = new TreeMap<String, String>(new Comparator<String>() {
            public int compare(String s1, String s2) {
                return s1.compareTo(s2);
            }
        });

        // Encodes the boolean as "1" or "0"; the string fields go in as they are, and TreeMap
        // accepts null values.
        map.put("is_private", isPrivate ? "1" : "0");
        map.put("master_id", masterId);
        map.put("user_id", userId);
        map.put("username", username);
        map.put("full_name", fullname);
        map.put("profile_pic_url", profilePicUrl);
        return map;
    }
}
