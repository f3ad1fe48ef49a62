/*
 * A user resource filled by Gson that carries an id, names, image links and an initial count. It
 * extends GxResource, so it can stand for the resource of a purchase. Its fields repeat the user
 * half of GxResourceMedia under the same JSON keys.
 */
package com.tornedex.getxapi.models;

import com.google.gson.annotations.SerializedName;

/// Info about a user
public class GxResourceUser extends GxResource {

    @SerializedName(value = "user_id")
    public String userId;

    @SerializedName(value = "username")
    public String username;

    @SerializedName(value = "full_name")
    public String fullName;

    @SerializedName(value = "image_thumb")
    public String imageThumb;

    @SerializedName(value = "image_low")
    public String imageLow;

    @SerializedName(value = "image_high")
    public String imageHigh;

    @SerializedName(value = "profile_pic_url")
    public String profilePicUrl;

    /**
     * Held as text, as in GxResourceMedia, so any numeric use needs parsing.
     */
    @SerializedName(value = "initial_count")
    public String initialCount;


    @Override
    public String toString() {
        return "GxResourceUser{" +
                "userId='" + userId + '\'' +
                ", username='" + username + '\'' +
                ", fullName='" + fullName + '\'' +
                ", imageThumb='" + imageThumb + '\'' +
                ", imageLow='" + imageLow + '\'' +
                ", imageHigh='" + imageHigh + '\'' +
                ", profilePicUrl='" + profilePicUrl + '\'' +
                ", initialCount='" + initialCount + '\'' +
                '}';
    }
}
