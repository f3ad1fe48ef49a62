package com.tornedex.getxapi.models;

import com.google.gson.annotations.SerializedName;

/// Config for different ad partners
public class GxAds extends GxModel {

    /// Supersonic app key
    @SerializedName(value = "supersonic_app_key")
    public String supersonicAppKey;

    /// Fyber app id
    @SerializedName(value = "fyber_app_id")
    public String fyberAppId;

    /**
     * Gson fills each field from the JSON key in its SerializedName; a missing key leaves the
     * field null.
     */
    @SerializedName(value = "fyber_security_token")
    public String fyberSecurityToken;

    /// NativeX app id
    @SerializedName(value = "nativex_app_id")
    public String nativeXAppId;


    /// Tapjoy SDK key
    @SerializedName(value = "tapjoy_sdk_key")
    public String tapjoySDKKey;

    /// The ad placement of tapjoy offer wall
    @SerializedName(value = "tapjoy_ad_placement")
    public String tapjoyADPlacement;


    /// AdColony app id
    @SerializedName(value = "adcolony_app_id")
    public String adColonyAppId;

    /// AdColony zone id
    @SerializedName(value = "adcolony_zone_id")
    public String adColonyZoneId;

    /**
     * Lists all eight fields in declaration order; null values print as the text null.
     */
    @Override
    public String toString() {
        return "GxAds{" +
                "supersonicAppKey='" + supersonicAppKey + '\'' +
                ", fyberAppId='" + fyberAppId + '\'' +
                ", fyberSecurityToken='" + fyberSecurityToken + '\'' +
                ", nativeXAppId='" + nativeXAppId + '\'' +
                ", tapjoySDKKey='" + tapjoySDKKey + '\'' +
                ", tapjoyADPlacement='" + tapjoyADPlacement + '\'' +
                ", adColonyAppId='" + adColonyAppId + '\'' +
                ", adColonyZoneId='" + adColonyZoneId + '\'' +
                '}';
    }
}
