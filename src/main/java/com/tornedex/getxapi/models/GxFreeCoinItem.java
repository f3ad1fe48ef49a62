/*
 * One entry of a free-coin list filled by Gson, where name says which coin source it is, tag marks
 * it new or hot, and reward holds an int. Each is* check compares name or tag with a fixed string.
 */
package com.tornedex.getxapi.models;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class GxFreeCoinItem extends GxModel {

    @SerializedName(value = "name")
    public String name;

    @SerializedName(value = "tag")
    public String tag;

    @SerializedName(value = "reward")
    public int reward;

    /**
     * TextUtils.equals is null-safe, so an item with no tag returns false here and in isTagHot
     * instead of throwing.
     */
    public boolean isTagNew() {
        return TextUtils.equals(tag, "new");
    }
    public boolean isTagHot() {
        return TextUtils.equals(tag, "hot");
    }
    /**
     * Name checks are exact and case-sensitive, so "RateUs" or "rateus" would not match.
     */
    public boolean isRateUs() {
        return TextUtils.equals(name, "rateUs");
    }
    public boolean isSpin() {
        return TextUtils.equals(name, "spin");
    }
    public boolean isSelfOfferWall() {
        return TextUtils.equals(name, "selfOfferWall");
    }
    public boolean isSupersonic() {
        return TextUtils.equals(name, "supersonic");
    }
    public boolean isFyber() {
        return TextUtils.equals(name, "fyber");
    }
    public boolean isTapjoy() {
        return TextUtils.equals(name, "tapjoy");
    }
    public boolean isNativeX() {
        return TextUtils.equals(name, "nativex");
    }
    public boolean isAdcolony() {
        return TextUtils.equals(name, "adcolony");
    }

    @Override
    public String toString() {
        return "GxFreeCoinPanel{" +
                "name='" + name + '\'' +
                ", tag='" + tag + '\'' +
                ", reward=" + reward +
                '}';
    }
}
