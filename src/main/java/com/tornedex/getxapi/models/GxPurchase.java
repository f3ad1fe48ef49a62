package com.tornedex.getxapi.models;

import com.google.gson.annotations.SerializedName;

/// User Purchase details
public class GxPurchase extends GxModel {

    /// User bought this item with transaction id
    @SerializedName(value = "transaction_id")
    public String transactionId;

    /// the way the offer was bought
    @SerializedName(value = "way")
    public String way;

    /// User info when he bought this package
    @SerializedName(value = "user_info")
    public GxUserCredential userInfo;

    /// Offer
    @SerializedName(value = "offer")
    public GxOffer offer;

    /// Bought offer package will fall under this resource
    @SerializedName(value = "resource")
    public GxResource resource;

    /// receipt in case the offer is bought with iap
    @SerializedName(value = "receipt")
    public GxReceipt receipt;

    /**
     * resource is declared as GxResource, which has no fields. Gson builds the declared type
     * unless an adapter picks a subclass. Nested null parts print as null.
     */
    @Override
    public String toString() {
        return "GxPurchase{" +
                "transactionId='" + transactionId + '\'' +
                ", way='" + way + '\'' +
                ", userInfo=" + userInfo +
                ", offer=" + offer +
                ", resource=" + resource +
                ", receipt=" + receipt +
                '}';
    }
}
