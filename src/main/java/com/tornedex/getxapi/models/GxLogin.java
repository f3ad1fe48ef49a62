/*
 * Gson model for a successful login reply, which carries only the user info under the "user_info"
 * key. A missing key leaves userInfo null.
 */
package com.tornedex.getxapi.models;

import com.google.gson.annotations.SerializedName;

/// Information provided upon successful login
public class GxLogin extends GxModel {

    /// user info
    @SerializedName(value = "user_info")
    public GxUserBrief userInfo;


    @Override
    public String toString() {
        return "GxLogin{" +
                "userInfo=" + userInfo +
                '}';
    }
}
