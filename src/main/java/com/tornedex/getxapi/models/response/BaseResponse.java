/*
 * Base for JSON responses whose meta block carries a status code; isOk accepts only a present meta
 * with code 200.
 */
package com.tornedex.getxapi.models.response;

import com.google.gson.annotations.SerializedName;
import com.tornedex.getxapi.Meta;

public class BaseResponse {

    @SerializedName("meta")
    public Meta meta;

    public boolean isOk(){
        return meta != null && meta.code == 200;
    }
}
