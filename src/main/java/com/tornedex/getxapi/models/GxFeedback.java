package com.tornedex.getxapi.models;

import com.google.gson.annotations.SerializedName;

/// Config for Feedback
public class GxFeedback extends GxModel {

    /// The email address for receiving feedback/support
    @SerializedName(value = "support_email")
    public String supportEmail;

}
