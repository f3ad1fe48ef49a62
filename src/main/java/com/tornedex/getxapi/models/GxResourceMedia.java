/*
 * A media resource filled by Gson with image links in three sizes, a numeric media type and the
 * owner's user details. It extends GxResource, so it can stand where GxPurchase expects a
 * resource.
 */
package com.tornedex.getxapi.models;

import com.google.gson.annotations.SerializedName;

/// Info about a media
public class GxResourceMedia extends GxResource {

    @SerializedName(value = "media_id")
    public String mediaId;

    @SerializedName(value = "image_thumb")
    public String imageThumb;

    @SerializedName(value = "image_low")
    public String imageLow;

    @SerializedName(value = "image_high")
    public String imageHigh;

    /// see TYPE for the values
    @SerializedName(value = "media_type")
    public int mediaTYpe;

    @SerializedName(value = "user_id")
    public String userId;

    @SerializedName(value = "username")
    public String username;

    @SerializedName(value = "full_name")
    public String fullName;

    @SerializedName(value = "profile_pic_url")
    public String profilePicUrl;

    /**
     * Kept as a String like the other fields, so callers must parse it if they need a count.
     */
    @SerializedName(value = "initial_count")
    public String initialCount;


    @Override
    public String toString() {
        // mediaTYpe is printed in quotes although it is an int, e.g. mediaTYpe='2'.
        return "GxResourceMedia{" +
                "mediaId='" + mediaId + '\'' +
                ", imageThumb='" + imageThumb + '\'' +
                ", imageLow='" + imageLow + '\'' +
                ", imageHigh='" + imageHigh + '\'' +
                ", mediaTYpe='" + mediaTYpe + '\'' +
                ", userId='" + userId + '\'' +
                ", username='" + username + '\'' +
                ", fullName='" + fullName + '\'' +
                ", profilePicUrl='" + profilePicUrl + '\'' +
                ", initialCount='" + initialCount + '\'' +
                '}';
    }

    /// Media types supported
    public static class TYPE {
        /**
         * These are the values expected in mediaTYpe. Any other number, including 0 when
         * "media_type" is missing, is neither image nor video.
         */
        public static final int GxMediaTypeImage = 1;
        public static final int GxMediaTypeVideo = 2;
    }

}
