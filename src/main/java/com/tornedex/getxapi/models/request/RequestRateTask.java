/*
 * Request naming a task by id, with a transaction id, the user credential and a resource; it does
 * not override toString.
 */
package com.tornedex.getxapi.models.request;

import com.google.gson.annotations.SerializedName;
import com.tornedex.getxapi.models.GxResource;
import com.tornedex.getxapi.models.GxUserCredential;

public class RequestRateTask extends BaseRequest {
    @SerializedName("task_id") public String taskId;
    @SerializedName("transaction_id") public String transactionId;
    @SerializedName("user_info") public GxUserCredential userInfo;
    @SerializedName("resource") public GxResource resource;
}
