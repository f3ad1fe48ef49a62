/*
 * One media item from a profile's JSON, sortable newest first by its date and passed between
 * components as a Parcelable. Nested owner, likes and comments are parcelables written in a fixed
 * order. The Parcel constructor must read fields in exactly the order writeToParcel writes them,
 * or values shift into the wrong fields.
 */
package com.tornedex.instagramprofile.module;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class MediaNode implements Comparable<MediaNode>, Parcelable {
    @SerializedName("id")
    public String id;
    @SerializedName("code")
    public String code;
    @SerializedName("thumbnail_src")
    public String thumbnailSrc;
    @SerializedName("display_src")
    public String displaySrc;
    @SerializedName("owner")
    public User user;

    @SerializedName("is_video")
    public boolean isVideo;
    /**
     * Kept as a double; compareTo subtracts two of these.
     */
    @SerializedName("date")
    public double date;
    @SerializedName("likes")
    public Likes likes;

    @SerializedName("comments")
    public Comments comments;

    @SerializedName("caption")
    public String caption;

    /**
     * Orders by descending date: another.date - this.date is positive when this item is older, so
     * newer items sort first. Example: this 100, another 250 gives 150, so this goes after. The
     * difference is cast to int, dropping the fraction, so dates less than one apart compare as
     * equal.
     */
    @Override
    public int compareTo(MediaNode another) {
        return (int) (another.date - this.date);
    }

    /**
     * caption is not included in this string.
     */
    @Override
    public String toString() {
        return "MediaNode{" +
                "id='" + id + '\'' +
                ", code='" + code + '\'' +
                ", thumbnailSrc='" + thumbnailSrc + '\'' +
                ", displaySrc='" + displaySrc + '\'' +
                ", user=" + user +
                ", likes=" + likes +
                ", comments=" + comments +
                ", isVideo=" + isVideo +
                ", date=" + date +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.code);
        dest.writeString(this.thumbnailSrc);
        dest.writeString(this.displaySrc);
        dest.writeParcelable(this.user, flags);
        dest.writeParcelable(this.likes, flags);
        dest.writeParcelable(this.comments, flags);
        // Booleans travel as one byte, 1 for true; the reader treats any non-zero byte as true.
        dest.writeByte(this.isVideo ? (byte) 1 : (byte) 0);
        dest.writeDouble(this.date);
        dest.writeString(this.caption);
    }

    public MediaNode() {
    }

    protected MediaNode(Parcel in) {
        this.id = in.readString();
        this.code = in.readString();
        this.thumbnailSrc = in.readString();
        this.displaySrc = in.readString();
        // Each nested type's class loader is passed so readParcelable can find its creator; a null
        // written on the other side comes back null.
        this.user = in.readParcelable(User.class.getClassLoader());
        this.likes = in.readParcelable(Likes.class.getClassLoader());
        this.comments = in.readParcelable(Comments.class.getClassLoader());
        this.isVideo = in.readByte() != 0;
        this.date = in.readDouble();
        this.caption = in.readString();
    }

    public static final Parcelable.Creator<MediaNode> CREATOR = new Parcelable.Creator<MediaNode>() {
        @Override
        public MediaNode createFromParcel(Parcel source) {
            return new MediaNode(source);
        }

        @Override
        public MediaNode[] newArray(int size) {
            return new MediaNode[size];
        }
    };
}
