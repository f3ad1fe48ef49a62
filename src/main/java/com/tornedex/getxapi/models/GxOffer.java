/*
 * One purchasable offer filled by Gson from JSON. Its kind says what it grants, its way says
 * whether it is paid with coins or through in-app billing, and effect, coins, iap and discount
 * carry the amounts. The kind and way constants are the strings those fields are compared against.
 * The is* methods work out their flags from kind, way and discount on each call.
 */
package com.tornedex.getxapi.models;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

/// Offer belongs to one group, can either work using rest api or IAP
public class GxOffer extends GxModel {

    /**
     * Kind values are compared with kind by exact, case-sensitive match, so each must equal the
     * JSON string.
     */
    public static final String kGxOfferKindGhostFollowingTop200 = "ghost_following_top200";
	public static final String kGxOfferKindGhostFollowerTop200 = "ghost_follower_top200";
    public static final String kGxOfferKindLike = "like";
    public static final String kGxOfferKindView = "view";
    public static final String kGxOfferKindFollow = "follow";
    public static final String kGxOfferKindVip = "vip";
    public static final String kGxOfferKindCoin = "coin";

    //offer 中除了赞数以外的套餐类型
    public static final String kGxOfferKindComment = "comment";
    public static final String kGxOfferKindAdmirerTop10 = "admirer_top10";
    public static final String kGxOfferKindAdmirerTop20 = "admirer_top20";
    public static final String kGxOfferKindAdmirerTop200 = "admirer_top200";
	public static final String kGxOfferKindWhoviewTop10 = "whoview_top10";
    public static final String kGxOfferKindWhoviewTop20 = "whoview_top20";
    public static final String kGxOfferKindWhoviewTop200 = "whoview_top200";
    public static final String kGxOfferKindFollowEngagement = "follow_engagement";
    public static final String kGxOfferKindFollowInsight = "follow_insight";
    public static final String kGxOfferKindGoldenFollow = "golden_follow";
    public static final String kGxOfferKindWhoBlock = "who_block";
    public static final String kGxOfferKindRepost = "repost";

    public static final String kGxOfferKindRemoveAds = "remove_ads";


    /**
     * These are the way values. kGxOfferWayCoin shares the text "coin" with kGxOfferKindCoin, but
     * it is compared against the way field, not kind.
     */
    public static final String kGxOfferWayCoin = "coin";
    public static final String kGxOfferWayIap = "iap";

    /// offer id
    @SerializedName(value = "offer_id")
    public String offerId;

    /// like, follow, view, 
    @SerializedName(value = "kind")
    public String kind;

    /// the way you can get this offer
    @SerializedName(value = "way")
    public String way;

    /// group
    @SerializedName(value = "group")
    public String group;

    /// asset group
    @SerializedName(value = "asset")
    public String asset;

    /// amount effect
    @SerializedName(value = "effect")
    public int effect;

    /// coin value for this offer if it can be bought with coins
    @SerializedName(value = "coins")
    public int coins;

    /// iap item for this offer
    @SerializedName(value = "iap")
    public GxIap iap;

    /// discount
    @SerializedName(value = "discount")
    public int discount;

    private boolean hasDiscount;

    private boolean isStarter;

    @SerializedName(value = "is_best_deal")
    public boolean isBestDeal;

    /**
     * Any discount of 100 or more counts as a starter offer, e.g. 100 or 150 returns true and 99
     * returns false.
     */
    public boolean isStarter() {
        return discount >= 100;
    }

    /**
     * True only strictly between 0 and 100, so it never overlaps isStarter. A discount of 30 gives
     * true, while 0 or 100 give false, and a negative discount matches neither.
     */
    public boolean isHasDiscount() {
        return discount > 0 && discount < 100;
    }

    /**
     * A null way is not equal to "iap" under TextUtils.equals, so an offer without a way counts as
     * not IAP.
     */
    public boolean isIap() {
        return TextUtils.equals(way, kGxOfferWayIap);
    }

    /**
     * Like isFollow, isView and isGoldenFollow, this tests kind alone and returns false when kind
     * is null.
     */
    public boolean isLikes() {
        return TextUtils.equals(kind, kGxOfferKindLike);
    }

    public boolean isFollow() {
        return TextUtils.equals(kind, kGxOfferKindFollow);
    }

    public boolean isView() {
        return TextUtils.equals(kind, kGxOfferKindView);
    }

    public boolean isGoldenFollow() {
        return TextUtils.equals(kind, kGxOfferKindGoldenFollow);
    }

    @Override
    public String toString() {
        return "GxOffer{" +
                "offerId='" + offerId + '\'' +
                ", kind='" + kind + '\'' +
                ", way='" + way + '\'' +
                ", group='" + group + '\'' +
                ", asset='" + asset + '\'' +
                ", effect=" + effect +
                ", coins=" + coins +
                ", iap=" + iap +
                ", discount=" + discount +
                ", hasDiscount=" + hasDiscount +
                ", isStarter=" + isStarter +
                ", isBestDeal=" + isBestDeal +
                '}';
    }
}
