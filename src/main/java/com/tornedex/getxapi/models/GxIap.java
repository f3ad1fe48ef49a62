package com.tornedex.getxapi.models;

import com.google.gson.annotations.SerializedName;

/// In-app purchase item of an offer
public class GxIap extends GxModel {

    /// store product id
    @SerializedName(value = "product_id")
    public String productId;

    /// price as shown to the user
    @SerializedName(value = "price")
    public String price;

    @Override
    public String toString() {
        return "GxIap{" +
                "productId='" + productId + '\'' +
                ", price='" + price + '\'' +
                '}';
    }
}
