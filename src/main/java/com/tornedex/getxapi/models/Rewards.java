/*
 * Five integer amounts keyed like Prices, minus golden_follow and plus video; this class does not
 * override toString.
 */
package com.tornedex.getxapi.models;

import com.google.gson.annotations.SerializedName;

public class Rewards {
    @SerializedName("like") public int like;
    @SerializedName("view") public int view;
    @SerializedName("follow") public int follow;
    @SerializedName("comment") public int comment;
    @SerializedName("video") public int video;
}
