/*
 * Response whose data object Gson reads into a user, with inherited meta.
 */
package com.tornedex.getxapi.models.response;

import com.google.gson.annotations.SerializedName;
import com.tornedex.getxapi.models.GxUser;

public class ResponseOffer extends BaseResponse {

    @SerializedName("data")
    public GxUser gxUser;
}
