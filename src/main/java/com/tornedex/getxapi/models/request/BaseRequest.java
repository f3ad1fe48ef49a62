/*
 * Shared request metadata that every request class here inherits. Gson also serializes superclass
 * fields, so these seven strings go out with each subclass; timestamp is a string here, not a
 * number.
 */
package com.tornedex.getxapi.models.request;

import com.google.gson.annotations.SerializedName;

public class BaseRequest {
    @SerializedName("request_id") public String requestId;
    @SerializedName("timestamp") public String timestamp;
    @SerializedName("app_version") public String appVersion;
    @SerializedName("lang") public String lang;
    @SerializedName("platform") public String platform;
    @SerializedName("device_model") public String deviceModel;
    @SerializedName("system_version") public String systemVersion;
}
