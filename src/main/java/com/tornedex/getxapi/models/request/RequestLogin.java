/*
 * Login request adding a user profile; transient GxUserBrief fields are left out under default
 * Gson settings.
 */
package com.tornedex.getxapi.models.request;

import com.google.gson.annotations.SerializedName;
import com.tornedex.getxapi.models.GxUserBrief;

public class RequestLogin extends BaseRequest {
    @SerializedName("user_info") public GxUserBrief userInfo;
}
