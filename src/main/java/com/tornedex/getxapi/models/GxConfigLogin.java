package com.tornedex.getxapi.models;

import com.google.gson.annotations.SerializedName;

/// Config for logging in
public class GxConfigLogin extends GxModel {

    /// Whether or not to show the login notice
    @SerializedName(value = "is_show_login_notice")
    public boolean isShowLoginNotice;

    /// Whether or not to show the security code notice
    @SerializedName(value = "is_show_security_code_notice")
    public boolean isShowSecurityCodeNotice;

    /// Whether or not to show the follow us notice
    @SerializedName(value = "is_show_followus_notice")
    public boolean isShowFollowUsNotice;

    /// Whether or not following the official account is required
    @SerializedName(value = "is_reqfollow_official_account")
    public boolean isForcedFollowOfficialAccount;

    /// The id of the official account
    @SerializedName(value = "official_account_id")
    public String officialAccountId;

    /// The name of the official account
    @SerializedName(value = "official_account_name")
    public String officialAccountName;
}
