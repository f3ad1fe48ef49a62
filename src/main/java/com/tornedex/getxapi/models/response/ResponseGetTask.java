/*
 * Response whose data array Gson maps to a list of tasks, keeping the inherited meta status;
 * toString prints the list for logging.
 */
package com.tornedex.getxapi.models.response;

import com.google.gson.annotations.SerializedName;
import com.tornedex.getxapi.models.GxTask;

import java.util.ArrayList;

public class ResponseGetTask extends BaseResponse {

    @SerializedName("data")
    public ArrayList<GxTask> gxTasks;

    @Override
    public String toString() {
        return "ResponseGetTask{" +
                "gxTasks=" + gxTasks +
                '}';
    }
}
