/*
 * Holds the settings payload that Gson fills from the JSON keys named in the @SerializedName
 * annotations, and turns its raw values into usable ones. Offer lists, tasks and nested objects
 * are public fields. Prices, rewards and the numeric timing and limit values sit in private fields
 * that are read only through getters. Each getter swaps a missing or non-positive value for one of
 * the class constants, and the offerwall getters do the same for an empty string. getAllIapIds
 * walks the offer lists to collect store product ids. Nothing is resolved at deserialization time,
 * so every fallback is applied again on each getter call.
 */
package com.tornedex.getxapi.models;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class GxSetting extends GxModel {

    /**
     * Key string whose value is the same text as the constant's name; no code in this class reads
     * it.
     */
    public static final String kGxSettingFirstUseDate = "kGxSettingFirstUseDate";

    /**
     * Offerwall kind strings returned by the offerwall getters below when the server leaves a slot
     * empty.
     */
    public static final String kGxOfferwallKindFyber = "fyber";
    public static final String kGxOfferwallKindNatvieX = "nativex";
    public static final String kGxOfferwallKindSupersonic = "supersonic";
    public static final String kGxOfferwallKindTapjoy = "tapjoy";

    /**
     * Fallback reward and price amounts. The getters use a server value only when it is above
     * zero, so 0 or a negative number in the JSON also falls back to these.
     */
    public static final int kGxSettingDefaultRewardLike = 1;
    public static final int kGxSettingDefaultRewardView = 1;
    public static final int kGxSettingDefaultRewardFollow = 4;
    public static final int kGxSettingDefaultRewardComment = 4;
    public static final int kGxSettingDefaultRewardVideo = 5;
    public static final int kGxSettingDefaultPriceLike = 2;
    public static final int kGxSettingDefaultPriceView = 2;
    public static final int kGxSettingDefaultPriceFollow = 10;
    public static final int kGxSettingDefaultPriceGolenFollow = 20;
    public static final int kGxSettingDefaultPriceComment = 10;
    public static final int kGxSettingDefaultWindowFollowLimit = 50;
    public static final int kGxSettingDefaultWindowCommentLimit = 20;
    public static final int kGxSettingDefaultWindowLikeLimit = 150;
    public static final int kGxSettingDefaultRateLimitSlidingWindowSize = 300;

    public static final boolean kGxSettingDefaultViewsEnabled = true;
    public static final boolean kGxSettingDefaultGoldenFollowersEnabled = true;
    public static final boolean kGxSettingDefaultExtraLikesPopupEnabled = true;
    public static final boolean kGxSettingDefaultDailyRewardsEnabled = true;
    public static final boolean kGxSettingDefaultFeedVideoEnabled = true;
    public static final boolean kGxSettingDefaultForcedUpdateEnabled = false;

    /**
     * Fallbacks for the limited offers, written as products: 5 * 60 = 300, 24 * 60 * 60 = 86400
     * and 2 * 24 * 60 * 60 = 172800.
     */
    public static final int kGxSettingDefaultLimitedCoinOfferInterval = 5 * 60;
    public static final int kGxSettingDefaultLimitedCoinOfferInitialInterval = 5 * 60;
    public static final int kGxSettingDefaultLimitedCoinOfferDuration = 90;
    public static final int kGxSettingDefaultLimitedCoinOfferChanceInterval = 24 * 60 * 60;
    public static final int kGxSettingDefaultLimitedLikeOfferChanceInterval = 2 * 24 * 60 * 60;

    /**
     * Fallbacks for the feed and the two extra percentages, used by the getters at the end of the
     * class.
     */
    public static final int kGxSettingDefaultFeedExpiration = 200;
    public static final int kGxSettingDefaultFeedSpan = 5;
    public static final int kGxSettingDefaultFeedSkipDelay = 0;
    public static final int kGxSettingDefaultFeedExecuteDelay = 400;
    public static final int kGxSettingDefaultProExtraPercentage = 10;
    public static final int kGxSettingDefaultViewExtraPercentage = 10;

    /**
     * Nested objects stay null when the JSON omits them, so callers check them before
     * dereferencing.
     */
    @SerializedName("alternative_app")
    public GxAlternativeApp alternativeApp;

    /**
     * An offer list is null, not empty, when its key is missing; the helpers below guard against
     * both cases.
     */
    @SerializedName("follow_offers")
    public ArrayList<GxOffer> followOffers;
    @SerializedName("golden_follow_offers")
    public ArrayList<GxOffer> goldenFollowOffers;
    @SerializedName("like_offers")
    public ArrayList<GxOffer> likeOffers;
    @SerializedName("view_offers")
    public ArrayList<GxOffer> viewOffers;

    @SerializedName("coin_offers")
    public ArrayList<GxOffer> coinOffers;
    @SerializedName("feed_coin_offers")
    public ArrayList<GxOffer> feedCoinOffers;
    @SerializedName("lucky_coin_offers")
    public ArrayList<GxOffer> luckyCoinOffers;
    @SerializedName("limited_coin_offers")
    public ArrayList<GxOffer> limitedCoinOffers;

    @SerializedName("limited_like_offers")
    public ArrayList<GxOffer> limitedLikeOffers;

    @SerializedName("service_offers")
    public ArrayList<GxOffer> serviceOffers;

    @SerializedName("rate_task")
    public GxTask rateTask;

    @SerializedName("account_task")
    public GxTask accountTask;

    @SerializedName("recommendation")
    public ArrayList<GxTask> recommendation;

    @SerializedName("update")
    public GxUpdate update;

    /**
     * Kept private so that reads go through getPriceLike and the other price getters, which
     * tolerate a null object or a non-positive entry.
     */
    @SerializedName("prices")
    private Prices prices;

    /**
     * Private for the same reason as prices: the reward getters handle a null object and
     * non-positive entries.
     */
    @SerializedName("rewards")
    private Rewards rewards;

    @SerializedName("checkin_rewards")
    public ArrayList<String> rewardsCheckIn;

    @SerializedName("offerwall")
    public OfferWall offerWall;

    @SerializedName("view_pocket")
    public GxViewPocket viewPocket;

    @SerializedName("config_login")
    public GxConfigLogin configLogin;

    @SerializedName("feedback")
    public GxFeedback feedback;

    @SerializedName("ads")
    public GxAds ads;

    /**
     * Gson leaves a boolean false when its key is absent, so a payload without one of these flags
     * reads as false.
     */
    @SerializedName("new_views_enabled")
    public boolean viewsEnabled;

    @SerializedName("golden_followers_enabled")
    public boolean goldenFollowersEnabled;

    @SerializedName("extra_likes_popup_enabled")
    public boolean extraLikesPopupEnabled;

    @SerializedName("daily_rewards_enabled")
    public boolean dailyRewardsEnabled;

    @SerializedName("feed_video_enabled")
    public boolean feedVideoEnabled;

    @SerializedName("forced_update_enabled")
    public boolean forcedUpdateEnabled;

    /**
     * The Java name differs from the JSON key is_status_ok. The field can be renamed freely, but
     * the annotation string must keep matching the server key.
     */
    @SerializedName("is_status_ok")
    public boolean isInGate;

    @SerializedName("offerwall_banner")
    public ArrayList<GxOfferwall> offerwallBannerData;

    /**
     * Both the key and the field keep the spelling assitant. Changing the annotation string would
     * stop Gson from matching the server key.
     */
    @SerializedName("assitant_offers")
    public ArrayList<GxOffer> assitantOffers;

    /**
     * Unlike the other keys, this one is camelCase, and Gson matches it exactly as written.
     */
    @SerializedName("freeCoinPanel")
    public ArrayList<GxFreeCoinItem> freeCoinPanel;

    @SerializedName("features")
    public ArrayList<GxFeature> features;

    @SerializedName("is_collect_enabled")
    public boolean isCollectEnabled;

    @SerializedName("is_incentwave_enabled")
    public boolean isIncentWaveEnabled;

    @SerializedName("is_hintwave_enabled")
    public boolean isHintWaveEnabled;

    @SerializedName("is_creditball_enabled")
    public boolean isCreditBallEnabled;

    @SerializedName("is_ownball_enabled")
    public boolean isOwnBallEnabled;

    @SerializedName("is_whoview_enabled")
    public boolean isWhoViewEnabled;

    @SerializedName("is_whoview_desc_enabled")
    public boolean isWhoViewDescEnabled;

    @SerializedName("is_secret_admirer_enabled")
    public boolean isSecretAdmirerEnabled;

    @SerializedName("is_follow_tracker_enabled")
    public boolean isFollowTrackerEnabled;

    @SerializedName("is_clean_master_enabled")
    public boolean isCleanMasterEnabled;

    /**
     * Read through getinitialFeedFilterKind, which returns like_and_follow when this value is null
     * or empty.
     */
    @SerializedName("initial_feed_filter_kind")
    private String initialFeedFilterKind;

    /**
     * Raw server ints, which are 0 when their key is absent. Each is read through a getter that
     * treats 0 and below as unset.
     */
    @SerializedName("limited_coinoffer_initial_interval")
    private int limitedCoinOfferInitialInterval;

    @SerializedName("limited_coinoffer_interval")
    private int limitedCoinOfferInterval;

    @SerializedName("limited_coinoffer_duration")
    private int limitedCoinOfferDuration;

    @SerializedName("limited_coinoffer_chance_interval")
    private int limitedCoinOfferChanceInterval;

    @SerializedName("limited_likeoffer_chance_interval")
    private int limitedLikeOfferChanceInterval;

    @SerializedName("window_like_limit")
    private int windowLikeLimit;

    @SerializedName("window_follow_limit")
    private int windowFollowLimit;

    @SerializedName("window_comment_limit")
    private int windowCommentLimit;

    @SerializedName("ratelimit_slidingwindow_size")
    private int rateLimitSlidingWindowSize;

    @SerializedName("feed_expiration")
    private int feedExpiration;

    @SerializedName("feed_span")
    private int feedSpan;

    @SerializedName("feed_skip_delay")
    private int feedSkipDelay;

    @SerializedName("feed_execute_delay")
    private int feedExecuteDelay;

    @SerializedName("pro_extra_percentage")
    private int proExtraPercentage;

    @SerializedName("view_extra_percentage")
    private int viewExtraPercentage;

    /**
     * Gson calls this no-arg constructor and then sets fields from the JSON, so any key absent
     * from the payload leaves its field at the Java default.
     */
    public GxSetting() {

    }

    /**
     * Concatenates product ids from the ten offer lists below, in that fixed order. Duplicates
     * across lists are kept, and an empty list comes back when nothing qualifies. For example,
     * likeOffers holding one iap offer with productId p1 and one offer of another way, plus
     * coinOffers with one iap offer p2, yields [p1, p2].
     */
    public ArrayList<String> getAllIapIds() {
        ArrayList<String> ids = new ArrayList<>();

        ids.addAll(getIapIds(followOffers));
        ids.addAll(getIapIds(goldenFollowOffers));
        ids.addAll(getIapIds(likeOffers));
        ids.addAll(getIapIds(viewOffers));
        ids.addAll(getIapIds(coinOffers));
        ids.addAll(getIapIds(feedCoinOffers));
        ids.addAll(getIapIds(luckyCoinOffers));
        ids.addAll(getIapIds(limitedCoinOffers));
        ids.addAll(getIapIds(limitedLikeOffers));
        ids.addAll(getIapIds(serviceOffers));

        return ids;
    }

    /**
     * Returns a new list and never null; a null or empty input gives an empty list.
     */
    private ArrayList<String> getIapIds(ArrayList<GxOffer> offers) {
        ArrayList<String> ids = new ArrayList<>();

        if (offers != null && !offers.isEmpty()) {
            for (GxOffer offer : offers) {
                // TextUtils.equals is null-safe, so an offer whose way is null is skipped rather
                // than throwing.
                if (TextUtils.equals(offer.way, "iap")) {
                    GxIap iap = offer.iap;
                    // An offer marked iap but lacking an iap object, or with a null or empty
                    // productId, adds nothing.
                    if (iap != null && !TextUtils.isEmpty(iap.productId)) {
                        ids.add(iap.productId);
                    }
                }
            }
        }

        return ids;
    }

    /**
     * Returns the first service offer, or null when the list is missing or empty. The two starter
     * getters below follow the same pattern for their own lists.
     */
    public GxOffer getVipServiceOffer() {
        return (serviceOffers != null && !serviceOffers.isEmpty()) ? serviceOffers.get(0) : null;
    }

    public GxOffer getLimitedCoinOfferStarter() {
        return (limitedCoinOffers != null && !limitedCoinOffers.isEmpty()) ? limitedCoinOffers.get(0) : null;
    }

    public GxOffer getLimitedLikeOfferStarter() {
        return (limitedLikeOffers != null && !limitedLikeOffers.isEmpty()) ? limitedLikeOffers.get(0) : null;
    }

    /**
     * Falls back when prices is null or the entry is 0 or less. For example, prices.like = 3 gives
     * 3, while prices.like = 0 gives 2.
     */
    public int getPriceLike() {
        return (prices != null && prices.like > 0) ? prices.like : kGxSettingDefaultPriceLike;
    }

    public int getPriceView() {
        return (prices != null && prices.view > 0) ? prices.view : kGxSettingDefaultPriceView;
    }

    public int getPriceFollow() {
        return (prices != null && prices.follow > 0) ? prices.follow : kGxSettingDefaultPriceFollow;
    }

    public int getPriceGolenFollow() {
        return (prices != null && prices.goldenFollow > 0) ? prices.goldenFollow : kGxSettingDefaultPriceGolenFollow;
    }

    public int getPriceComment() {
        return (prices != null && prices.comment > 0) ? prices.comment : kGxSettingDefaultPriceComment;
    }

    /**
     * Rewards follow the same rule: a null rewards object or rewards.follow = 0 returns 4, while
     * rewards.follow = 7 returns 7.
     */
    public int getRewardLike() {
        return (rewards != null && rewards.like > 0) ? rewards.like : kGxSettingDefaultRewardLike;
    }

    public int getRewardView() {
        return (rewards != null && rewards.view > 0) ? rewards.view : kGxSettingDefaultRewardView;
    }

    public int getRewardFollow() {
        return (rewards != null && rewards.follow > 0) ? rewards.follow : kGxSettingDefaultRewardFollow;
    }

    public int getRewardComment() {
        return (rewards != null && rewards.comment > 0) ? rewards.comment : kGxSettingDefaultRewardComment;
    }

    public int getRewardVideo() {
        return (rewards != null && rewards.video > 0) ? rewards.video : kGxSettingDefaultRewardVideo;
    }

    /**
     * Falls back when offerWall is null or the slot string is null or empty. For example, an empty
     * storeTab1 returns supersonic.
     */
    public String getOfferwallStoreTab1() {
        return (offerWall != null && !TextUtils.isEmpty(offerWall.storeTab1)) ? offerWall.storeTab1 : kGxOfferwallKindSupersonic;
    }

    public String getOfferwallStoreTab2() {
        return (offerWall != null && !TextUtils.isEmpty(offerWall.storeTab2)) ? offerWall.storeTab2 : kGxOfferwallKindFyber;
    }

    public String getOfferwallFeedButton() {
        return (offerWall != null && !TextUtils.isEmpty(offerWall.feedButton)) ? offerWall.feedButton : kGxOfferwallKindSupersonic;
    }

    public String getOfferwallCoinsLackedAlert() {
        return (offerWall != null && !TextUtils.isEmpty(offerWall.coinslackedAlert)) ? offerWall.coinslackedAlert : kGxOfferwallKindSupersonic;
    }

    public String getOfferwallStoreTitleBar() {
        // This slot falls back to nativex, unlike the supersonic and fyber fallbacks of the other
        // slots.
        return (offerWall != null && !TextUtils.isEmpty(offerWall.storeTitlebar)) ? offerWall.storeTitlebar : kGxOfferwallKindNatvieX;
    }

    public String getOfferwallLimitedCard() {
        return (offerWall != null && !TextUtils.isEmpty(offerWall.limitedCard)) ? offerWall.limitedCard : kGxOfferwallKindSupersonic;
    }

    public String getOfferwallNotification() {
        return (offerWall != null && !TextUtils.isEmpty(offerWall.notification)) ? offerWall.notification : kGxOfferwallKindSupersonic;
    }

    /**
     * An empty string counts as unset here, the same as null.
     */
    public String getinitialFeedFilterKind() {
        return TextUtils.isEmpty(initialFeedFilterKind) ? "like_and_follow" : initialFeedFilterKind;
    }

    /**
     * From here on, each getter treats 0 and negatives as unset. For example,
     * limited_coinoffer_duration = -5 returns 90, while 120 returns 120.
     */
    public int getLimitedCoinOfferInitialInterval() {
        return limitedCoinOfferInitialInterval <= 0 ? kGxSettingDefaultLimitedCoinOfferInitialInterval : limitedCoinOfferInitialInterval;
    }

    public int getLimitedCoinOfferInterval() {
        return limitedCoinOfferInterval <= 0 ? kGxSettingDefaultLimitedCoinOfferInterval : limitedCoinOfferInterval;
    }

    public int getLimitedCoinOfferDuration() {
        return limitedCoinOfferDuration <= 0 ? kGxSettingDefaultLimitedCoinOfferDuration : limitedCoinOfferDuration;
    }

    public int getLimitedCoinOfferChanceInterval() {
        return limitedCoinOfferChanceInterval <= 0 ? kGxSettingDefaultLimitedCoinOfferChanceInterval : limitedCoinOfferChanceInterval;
    }

    public int getLimitedLikeOfferChanceInterval() {
        return limitedLikeOfferChanceInterval <= 0 ? kGxSettingDefaultLimitedLikeOfferChanceInterval : limitedLikeOfferChanceInterval;
    }

    /**
     * A server value of 1 is kept as 1; only a value of 0 or below triggers the fallback.
     */
    public int getWindowLikeLimit() {
        return windowLikeLimit <= 0 ? kGxSettingDefaultWindowLikeLimit : windowLikeLimit;
    }

    public int getWindowFollowLimit() {
        return windowFollowLimit <= 0 ? kGxSettingDefaultWindowFollowLimit : windowFollowLimit;
    }

    public int getWindowCommentLimit() {
        return windowCommentLimit <= 0 ? kGxSettingDefaultWindowCommentLimit : windowCommentLimit;
    }

    public int getRateLimitSlidingWindowSize() {
        return rateLimitSlidingWindowSize <= 0 ? kGxSettingDefaultRateLimitSlidingWindowSize : rateLimitSlidingWindowSize;
    }

    public int getFeedExpiration() {
        return feedExpiration <= 0 ? kGxSettingDefaultFeedExpiration : feedExpiration;
    }

    public int getFeedSpan() {
        return feedSpan <= 0 ? kGxSettingDefaultFeedSpan : feedSpan;
    }

    /**
     * Both branches can yield 0: a positive value is passed through, and anything else returns the
     * default of 0, so the result is never negative.
     */
    public int getFeedSkipDelay() {
        return feedSkipDelay <= 0 ? kGxSettingDefaultFeedSkipDelay : feedSkipDelay;
    }

    /**
     * A payload without feed_execute_delay leaves the field at 0, so this returns 400.
     */
    public int getFeedExecuteDelay() {
        return feedExecuteDelay <= 0 ? kGxSettingDefaultFeedExecuteDelay : feedExecuteDelay;
    }

    public int getProExtraPercentage() {
        return proExtraPercentage <= 0 ? kGxSettingDefaultProExtraPercentage : proExtraPercentage;
    }

    public int getViewExtraPercentage() {
        return viewExtraPercentage <= 0 ? kGxSettingDefaultViewExtraPercentage : viewExtraPercentage;
    }

    /**
     * Prints the raw field values, including the private prices, rewards and numeric values before
     * any fallback. It therefore can show 0 where a getter would return a default, and it relies
     * on each nested type's own toString for its part of the text.
     */
    @Override
    public String toString() {
        return "GxSetting{" +
                "followOffers=" + followOffers +
                ", goldenFollowOffers=" + goldenFollowOffers +
                ", likeOffers=" + likeOffers +
                ", viewOffers=" + viewOffers +
                ", coinOffers=" + coinOffers +
                ", feedCoinOffers=" + feedCoinOffers +
                ", luckyCoinOffers=" + luckyCoinOffers +
                ", limitedCoinOffers=" + limitedCoinOffers +
                ", limitedLikeOffers=" + limitedLikeOffers +
                ", serviceOffers=" + serviceOffers +
                ", rateTask=" + rateTask +
                ", accountTask=" + accountTask +
                ", recommendation=" + recommendation +
                ", update=" + update +
                ", prices=" + prices +
                ", rewards=" + rewards +
                ", rewardsCheckIn=" + rewardsCheckIn +
                ", offerWall=" + offerWall +
                ", viewPocket=" + viewPocket +
                ", configLogin=" + configLogin +
                ", feedback=" + feedback +
                ", ads=" + ads +
                ", goldenFollowersEnabled=" + goldenFollowersEnabled +
                ", viewsEnabled=" + viewsEnabled +
                ", extraLikesPopupEnabled=" + extraLikesPopupEnabled +
                ", dailyRewardsEnabled=" + dailyRewardsEnabled +
                ", feedVideoEnabled=" + feedVideoEnabled +
                ", forcedUpdateEnabled=" + forcedUpdateEnabled +
                ", isInGate=" + isInGate +
                ", offerwallBannerData=" + offerwallBannerData +
                ", features=" + features +
                ", isCollectEnabled=" + isCollectEnabled +
                ", isIncentWaveEnabled=" + isIncentWaveEnabled +
                ", isHintWaveEnabled=" + isHintWaveEnabled +
                ", isCreditBallEnabled=" + isCreditBallEnabled +
                ", isOwnBallEnabled=" + isOwnBallEnabled +
                ", isWhoViewEnabled=" + isWhoViewEnabled +
                ", isWhoViewDescEnabled=" + isWhoViewDescEnabled +
                ", isSecretAdmirerEnabled=" + isSecretAdmirerEnabled +
                ", isFollowTrackerEnabled=" + isFollowTrackerEnabled +
                ", isCleanMasterEnabled=" + isCleanMasterEnabled +
                ", initialFeedFilterKind='" + initialFeedFilterKind + '\'' +
                ", limitedCoinOfferInitialInterval=" + limitedCoinOfferInitialInterval +
                ", limitedCoinOfferInterval=" + limitedCoinOfferInterval +
                ", limitedCoinOfferDuration=" + limitedCoinOfferDuration +
                ", limitedCoinOfferChanceInterval=" + limitedCoinOfferChanceInterval +
                ", limitedLikeOfferChanceInterval=" + limitedLikeOfferChanceInterval +
                ", windowLikeLimit=" + windowLikeLimit +
                ", windowFollowLimit=" + windowFollowLimit +
                ", windowCommentLimit=" + windowCommentLimit +
                ", rateLimitSlidingWindowSize=" + rateLimitSlidingWindowSize +
                ", feedExpiration=" + feedExpiration +
                ", feedSpan=" + feedSpan +
                ", feedSkipDelay=" + feedSkipDelay +
                ", feedExecuteDelay=" + feedExecuteDelay +
                ", proExtraPercentage=" + proExtraPercentage +
                ", viewExtraPercentage=" + viewExtraPercentage +
                ", assitantOffers=" + assitantOffers +
                '}';
    }
}
