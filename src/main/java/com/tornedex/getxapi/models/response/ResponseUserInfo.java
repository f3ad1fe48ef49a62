/*
 * Response whose data object Gson reads into a user, with inherited meta; toString prints that
 * user for logging.
 */
package com.tornedex.getxapi.models.response;

import com.google.gson.annotations.SerializedName;
import com.tornedex.getxapi.models.GxUser;

public class ResponseUserInfo extends BaseResponse {

    @SerializedName("data")
    public GxUser gxUser;

    @Override
    public String toString() {
        return "ResponseUserInfo{" +
                "gxUser=" + gxUser +
                '}';
    }
}
