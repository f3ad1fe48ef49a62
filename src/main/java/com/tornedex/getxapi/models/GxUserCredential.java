/*
 * Identifies a user in requests by four string fields mapped through Gson; toString prints every
 * field, with absent ones shown as null.
 */
package com.tornedex.getxapi.models;

import com.google.gson.annotations.SerializedName;

public class GxUserCredential extends GxModel {
    @SerializedName("master_id") public String masterId;
    @SerializedName("user_id") public String userId;
    @SerializedName("master_name") public String masterName;
    @SerializedName("username") public String username;

    @Override
    public String toString() {
        return "GxUserCredential{" +
                "masterId='" + masterId + '\'' +
                ", userId='" + userId + '\'' +
                ", masterName='" + masterName + '\'' +
                ", username='" + username + '\'' +
                '}';
    }
}
