/*
 * Holds two flags and five integers decoded through Gson under short keys; a key missing from the
 * JSON leaves its field at false or 0. toString lists every field.
 */
package com.tornedex.getxapi.models;

import com.google.gson.annotations.SerializedName;

public class GxViewPocket extends GxModel {
    @SerializedName("random") public boolean isRandom;
    @SerializedName("bg") public boolean isBg;

    /**
     * minp, maxp, parau, pull and send are kept as plain ints with no range checks here.
     */
    @SerializedName("minp") public int minp;
    @SerializedName("maxp") public int maxp;
    @SerializedName("parau") public int parau;
    @SerializedName("pull") public int pull;
    @SerializedName("send") public int send;

    @Override
    public String toString() {
        return "GxViewPocket{" +
                "isRandom=" + isRandom +
                ", isBg=" + isBg +
                ", minp=" + minp +
                ", maxp=" + maxp +
                ", parau=" + parau +
                ", pull=" + pull +
                ", send=" + send +
                '}';
    }
}
