/*
 * Request carrying one offer together with the user credential, a resource, a receipt, a way value
 * and a transaction id, plus the inherited request metadata.
 */
package com.tornedex.getxapi.models.request;

import com.google.gson.annotations.SerializedName;
import com.tornedex.getxapi.models.GxOffer;
import com.tornedex.getxapi.models.GxReceipt;
import com.tornedex.getxapi.models.GxResource;
import com.tornedex.getxapi.models.GxUserCredential;

public class RequestPostOffer extends BaseRequest {
    @SerializedName("way") public String way;
    @SerializedName("transaction_id") public String transactionId;
    @SerializedName("user_info") public GxUserCredential userInfo;
    @SerializedName("offer") public GxOffer offer;
    @SerializedName("resource") public GxResource resource;
    @SerializedName("receipt") public GxReceipt receipt;

    /**
     * The label reads GxPurchase, not the class name. Inherited metadata is omitted, and nested
     * objects print through their own toString.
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
