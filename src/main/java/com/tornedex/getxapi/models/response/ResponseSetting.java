/*
 * Response whose data object Gson reads into a settings object; isOk from the base checks meta,
 * and toString prints the settings.
 */
package com.tornedex.getxapi.models.response;

import com.google.gson.annotations.SerializedName;
import com.tornedex.getxapi.models.GxSetting;

public class ResponseSetting extends BaseResponse {

    @SerializedName("data")
    public GxSetting gxSetting;

    @Override
    public String toString() {
        return "ResponseSetting{" +
                "gxSetting=" + gxSetting +
                '}';
    }
}
