/*
 * Holds five integer amounts, one per action kind, decoded through Gson; a missing key stays 0,
 * and toString prints all five.
 */
package com.tornedex.getxapi.models;

import com.google.gson.annotations.SerializedName;

public class Prices {
    @SerializedName("like") public int like;
    @SerializedName("view") public int view;
    @SerializedName("follow") public int follow;
    @SerializedName("golden_follow") public int goldenFollow;
    @SerializedName("comment") public int comment;

    @Override
    public String toString() {
        return "Prices{" +
                "like=" + like +
                ", view=" + view +
                ", follow=" + follow +
                ", goldenFollow=" + goldenFollow +
                ", comment=" + comment +
                '}';
    }
}
