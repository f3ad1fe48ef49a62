/*
 * Gson maps a server error's error_message, error_type and code JSON keys onto these fields.
 */
package com.tornedex.getxapi;

import com.google.gson.annotations.SerializedName;

public class Meta {
    @SerializedName("error_message")
    public String errorMessage;
    @SerializedName("error_type")
    public String errorType;
    @SerializedName("code")
    public int code;
}
