/*
 * Profile data for one account as parsed from JSON: names, picture URLs, follow counts, media and
 * flags about the viewer relationship. It is passed between components as a Parcelable, with
 * strings, nested parcelables and five flag bytes written in a fixed order that the Parcel
 * constructor reads back exactly. Adding a field means adding it at the same place in both. The
 * media nested here is what ProfileModule.getMedia returns and sortMedia sorts.
 */
package com.tornedex.instagramprofile.module;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class User implements Parcelable {
    @SerializedName("username")
    public String username;
    @SerializedName("follows")
    public Follows follows;
    /**
     * The field name followBy differs from the JSON key followed_by; the annotation maps one to
     * the other.
     */
    @SerializedName("followed_by")
    public FollowedBy followBy;
    @SerializedName("profile_pic_url")
    public String profilePicUrl;
    @SerializedName("profile_pic_url_hd")
    public String profilePicUrlHD;
    @SerializedName("id")
    public String id;
    @SerializedName("full_name")
    public String fullName;
    @SerializedName("media")
    public Media media;
    @SerializedName("is_private")
    public boolean isPrivate;
    @SerializedName("blocked_by_viewer")
    public boolean blockedByViewer;
    @SerializedName("followed_by_viewer")
    public boolean followedByViewer;
    @SerializedName("has_blocked_viewer")
    public boolean hasBlockedViewer;
    @SerializedName("is_verified")
    public boolean isVerified;

    /**
     * Nested follows, followBy and media are printed through their own toString.
     */
    @Override
    public String toString() {
        return "User{" +
                "username='" + username + '\'' +
                ", follows=" + follows +
                ", followBy=" + followBy +
                ", profilePicUrl='" + profilePicUrl + '\'' +
                ", profilePicUrlHD='" + profilePicUrlHD + '\'' +
                ", id='" + id + '\'' +
                ", fullName='" + fullName + '\'' +
                ", media=" + media +
                ", isPrivate=" + isPrivate +
                ", blockedByViewer=" + blockedByViewer +
                ", followedByViewer=" + followedByViewer +
                ", hasBlockedViewer=" + hasBlockedViewer +
                ", isVerified=" + isVerified +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.username);
        dest.writeParcelable(this.follows, flags);
        dest.writeParcelable(this.followBy, flags);
        dest.writeString(this.profilePicUrl);
        dest.writeString(this.profilePicUrlHD);
        dest.writeString(this.id);
        dest.writeString(this.fullName);
        dest.writeParcelable(this.media, flags);
        // Five booleans follow as bytes, 1 for true; the constructor reads them in the same order
        // and treats any non-zero byte as true.
        dest.writeByte(this.isPrivate ? (byte) 1 : (byte) 0);
        dest.writeByte(this.blockedByViewer ? (byte) 1 : (byte) 0);
        dest.writeByte(this.followedByViewer ? (byte) 1 : (byte) 0);
        dest.writeByte(this.hasBlockedViewer ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isVerified ? (byte) 1 : (byte) 0);
    }

    public User() {
    }

    protected User(Parcel in) {
        this.username = in.readString();
        this.follows = in.readParcelable(Follows.class.getClassLoader());
        this.followBy = in.readParcelable(FollowedBy.class.getClassLoader());
        this.profilePicUrl = in.readString();
        this.profilePicUrlHD = in.readString();
        this.id = in.readString();
        this.fullName = in.readString();
        // Media's class loader lets readParcelable find its creator; a null media written comes
        // back as null.
        this.media = in.readParcelable(Media.class.getClassLoader());
        this.isPrivate = in.readByte() != 0;
        this.blockedByViewer = in.readByte() != 0;
        this.followedByViewer = in.readByte() != 0;
        this.hasBlockedViewer = in.readByte() != 0;
        this.isVerified = in.readByte() != 0;
    }

    public static final Parcelable.Creator<User> CREATOR = new Parcelable.Creator<User>() {
        @Override
        public User createFromParcel(Parcel source) {
            return new User(source);
        }

        @Override
        public User[] newArray(int size) {
            return new User[size];
        }
    };
}
