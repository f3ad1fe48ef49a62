/*
 * Holds the account state decoded from JSON by Gson: pending counters, coin balance, token, linked
 * accounts and the list of purchased services. The boolean feature flags can come straight from
 * JSON, but setServicesData rebuilds all of them from the offers list, so after that call they
 * mirror the kinds present in servicesData and nothing else.
 */
package com.tornedex.getxapi.models;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class GxUser {
    @SerializedName("pending_followers") public int pendingFollowers;
    @SerializedName("pending_golden_followers") public int pendingGoldenFollowers;
    @SerializedName("pending_likes") public int pendingLikes;
    @SerializedName("pending_comments") public int pendingComments;
    @SerializedName("coins") public int coinCount;
    /**
     * Replaced only through setServicesData when it is given a non-empty list; a null or empty
     * list leaves both this reference and the flags as they were.
     */
    @SerializedName("services") public ArrayList<GxOffer> servicesData;
    @SerializedName("token") public String token;
    @SerializedName("connections") public ArrayList<GxUserBrief> connections;
    /**
     * Each flag below is overwritten as a group by setServicesData, one flag per recognised offer
     * kind.
     */
    @SerializedName("is_vip") public boolean isVIP;
    @SerializedName("is_remove_ads") public boolean isRemoveAds;
    @SerializedName("is_whoview_top10") public boolean isWhoviewTop10;
    @SerializedName("is_whoview_top20") public boolean isWhoviewTop20;
    @SerializedName("is_whoview_top200") public boolean isWhoviewTop200;
    @SerializedName("is_admirer_top10") public boolean isAdmirerTop10;
    @SerializedName("is_admirer_top20") public boolean isAdmirerTop20;
    @SerializedName("is_admirer_top200") public boolean isAdmirerTop200;
    @SerializedName("is_follow_engagement") public boolean isFollowEngagement;
    @SerializedName("is_follow_insight") public boolean isFollowInsight;
    @SerializedName("is_repost") public boolean isRepost;
    @SerializedName("is_whoblock") public boolean isWhoBlock;
    @SerializedName("is_ghost_follower_top200") public boolean isGhostFollowerTop200;
    @SerializedName("is_ghost_following_top200") public boolean isGhostFollowingTop200;

    /**
     * Stores the list by reference and then recomputes every feature flag, so flags whose kinds
     * are absent from the new list are reset to false.
     */
    public void setServicesData(ArrayList<GxOffer> offers) {
        // Null or empty input changes nothing, so earlier flags survive; this is the only way an
        // empty list differs from a list of unknown kinds, which clears every flag.
        if (offers == null || offers.isEmpty()) return;
        servicesData = offers;

        // Locals start false, and the fields are written only after the loop, so all flags change
        // together.
        boolean isVip = false;
        boolean isRemoveAds = false;
        boolean isWhoviewTop10 = false;
        boolean isWhoviewTop20 = false;
        boolean isWhoviewTop200 = false;
        boolean isAdmirerTop10 = false;
        boolean isAdmirerTop20 = false;
        boolean isAdmirerTop200 = false;
        boolean isFollowEngagement = false;
        boolean isFollowInsight = false;
        boolean isWhoBlock = false;
        boolean isGhostFollowerTop200 = false;
        boolean isGhostFollowingTop200 = false;
        boolean isRepost = false;

        // Example: offers with kinds "vip", "repost" and "other" give isVIP and isRepost true and
        // the other twelve flags false.
        for (GxOffer offer : offers) {
            // The else-if chain sets at most one flag per offer; TextUtils.equals accepts a null
            // kind and simply matches none of these strings.
            if (TextUtils.equals(offer.kind, "vip")) isVip = true;
            else if (TextUtils.equals(offer.kind, "remove_ads")) isRemoveAds = true;
            else if (TextUtils.equals(offer.kind, "whoview_top10")) isWhoviewTop10 = true;
            else if (TextUtils.equals(offer.kind, "whoview_top20")) isWhoviewTop20 = true;
            else if (TextUtils.equals(offer.kind, "whoview_top200")) isWhoviewTop200 = true;
            else if (TextUtils.equals(offer.kind, "admirer_top10")) isAdmirerTop10 = true;
            else if (TextUtils.equals(offer.kind, "admirer_top20")) isAdmirerTop20 = true;
            else if (TextUtils.equals(offer.kind, "admirer_top200")) isAdmirerTop200 = true;
            else if (TextUtils.equals(offer.kind, "follow_engagement")) isFollowEngagement = true;
            else if (TextUtils.equals(offer.kind, "follow_insight")) isFollowInsight = true;
            else if (TextUtils.equals(offer.kind, "who_block")) isWhoBlock = true;
            else if (TextUtils.equals(offer.kind, "ghost_follower_top200")) isGhostFollowerTop200 = true;
            else if (TextUtils.equals(offer.kind, "ghost_following_top200")) isGhostFollowingTop200 = true;
            else if (TextUtils.equals(offer.kind, "repost")) isRepost = true;
        }

        // Overwrites every field, including those set by JSON decoding, so the offers list wins
        // over any is_* values the server sent.
        this.isVIP = isVip;
        this.isRemoveAds = isRemoveAds;
        this.isWhoviewTop10 = isWhoviewTop10;
        this.isWhoviewTop20 = isWhoviewTop20;
        this.isWhoviewTop200 = isWhoviewTop200;
        this.isAdmirerTop10 = isAdmirerTop10;
        this.isAdmirerTop20 = isAdmirerTop20;
        this.isAdmirerTop200 = isAdmirerTop200;
        this.isFollowEngagement = isFollowEngagement;
        this.isFollowInsight = isFollowInsight;
        this.isWhoBlock = isWhoBlock;
        this.isGhostFollowerTop200 = isGhostFollowerTop200;
        this.isGhostFollowingTop200 = isGhostFollowingTop200;
        this.isRepost = isRepost;
    }
}
