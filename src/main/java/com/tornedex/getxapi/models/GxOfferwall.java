/*
 * Gson model for one offerwall entry, holding its name and an asset string. Missing JSON keys
 * leave either field null.
 */
package com.tornedex.getxapi.models;

import com.google.gson.annotations.SerializedName;

public class GxOfferwall extends GxModel {

    @SerializedName(value = "name")
    public String name;

    @SerializedName(value = "asset")
    public String asset;

    @Override
    public String toString() {
        return "GxOfferwall{" +
                "name='" + name + '\'' +
                ", asset='" + asset + '\'' +
                '}';
    }
}
