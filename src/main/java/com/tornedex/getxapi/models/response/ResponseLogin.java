/*
 * Response carrying the logged-in user under data, beside the inherited meta status.
 */
package com.tornedex.getxapi.models.response;

import com.google.gson.annotations.SerializedName;
import com.tornedex.getxapi.models.GxUser;

public class ResponseLogin extends BaseResponse {

    @SerializedName("data")
    public GxUser gsUser;

}
