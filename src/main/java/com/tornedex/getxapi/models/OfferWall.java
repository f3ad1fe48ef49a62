/*
 * Carries seven string settings decoded through Gson. Two keys are camelCase (storeTab1,
 * storeTab2) while the rest are snake_case, so the annotations must match the server spelling
 * exactly. toString quotes each value and prints an absent one as 'null'.
 */
package com.tornedex.getxapi.models;

import com.google.gson.annotations.SerializedName;

public class OfferWall {
    @SerializedName("storeTab1") public String storeTab1;
    @SerializedName("storeTab2") public String storeTab2;
    @SerializedName("feed_button") public String feedButton;
    @SerializedName("coinslacked_alert") public String coinslackedAlert;
    @SerializedName("store_titlebar") public String storeTitlebar;
    @SerializedName("limited_card") public String limitedCard;
    @SerializedName("notification") public String notification;

    @Override
    public String toString() {
        return "OfferWall{" +
                "storeTab1='" + storeTab1 + '\'' +
                ", storeTab2='" + storeTab2 + '\'' +
                ", feedButton='" + feedButton + '\'' +
                ", coinslackedAlert='" + coinslackedAlert + '\'' +
                ", storeTitlebar='" + storeTitlebar + '\'' +
                ", limitedCard='" + limitedCard + '\'' +
                ", notification='" + notification + '\'' +
                '}';
    }
}
