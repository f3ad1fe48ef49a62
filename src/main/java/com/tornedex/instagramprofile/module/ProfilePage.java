/*
 * Wraps one user object from a profile page's JSON and carries it across a parcel as a single
 * nested Parcelable.
 */
package com.tornedex.instagramprofile.module;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ProfilePage implements Parcelable {
    @SerializedName("user")
    public User user;

    @Override
    public String toString() {
        return "ProfilePage{" +
                "user=" + user +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.user, flags);
    }

    public ProfilePage() {
    }

    /**
     * Passes User's class loader so readParcelable can find its creator; a null user written on
     * the other side is read back as null.
     */
    protected ProfilePage(Parcel in) {
        this.user = in.readParcelable(User.class.getClassLoader());
    }

    public static final Parcelable.Creator<ProfilePage> CREATOR = new Parcelable.Creator<ProfilePage>() {
        @Override
        public ProfilePage createFromParcel(Parcel source) {
            return new ProfilePage(source);
        }

        @Override
        public ProfilePage[] newArray(int size) {
            return new ProfilePage[size];
        }
    };
}
