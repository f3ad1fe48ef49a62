package com.tornedex.instagramprofile.module;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * The page's entry data: the profile pages, of which the first is the one shown.
 */
public class EntryData implements Parcelable {
    @SerializedName("ProfilePage")
    public ArrayList<ProfilePage> profilePage;

    @Override
    public String toString() {
        return "EntryData{" +
                "profilePage=" + profilePage +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.profilePage);
    }

    public EntryData() {
    }

    protected EntryData(Parcel in) {
        this.profilePage = in.createTypedArrayList(ProfilePage.CREATOR);
    }

    public static final Parcelable.Creator<EntryData> CREATOR = new Parcelable.Creator<EntryData>() {
        @Override
        public EntryData createFromParcel(Parcel source) {
            return new EntryData(source);
        }

        @Override
        public EntryData[] newArray(int size) {
            return new EntryData[size];
        }
    };
}
