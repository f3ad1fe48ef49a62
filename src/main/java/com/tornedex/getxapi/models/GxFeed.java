/*
 * Holds only string constants for feed kinds and feed filters, with no fields of its own and no
 * GxModel parent.
 */
package com.tornedex.getxapi.models;

public class GxFeed {

    public static final String kGxFeedKindLike = "like";
    public static final String kGxFeedKindView = "view";
    public static final String kGxFeedKindComment = "comment";
    public static final String kGxFeedKindFollow = "follow";
    public static final String kGxFeedKindVideo = "video";
    public static final String kGxFeedKindOffer = "offer";
    public static final String kGxFeedKindCollage = "collage";
    public static final String kGxFeedKindTask = "task";

    /**
     * This key pairs with the filter values below, e.g. kind=like_and_follow. Some filter values
     * share their text with the feed kinds above, such as like.
     */
    public static final String kGxFeedFilterKindKey = "kind";
    public static final String kGxFeedFilterKindLike = "like";
    public static final String kGxFeedFilterKindLikeAndFollow = "like_and_follow";
    public static final String kGxFeedFilterKindFollow = "follow";
    public static final String kGxFeedFilterKindView = "view";
    public static final String kGxFeedFilterKindComment = "comment";

}
