package com.tornedex.instagramprofile.module;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * How many accounts the user follows. It is parcelled as a single int.
 */
public class Follows implements Parcelable {
    @SerializedName("count")
    public int count;

    @Override
    public String toString() {
        return "Follows{" +
                "count=" + count +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.count);
    }

    public Follows() {
    }

    protected Follows(Parcel in) {
        this.count = in.readInt();
    }

    public static final Parcelable.Creator<Follows> CREATOR = new Parcelable.Creator<Follows>() {
        @Override
        public Follows createFromParcel(Parcel source) {
            return new Follows(source);
        }

        @Override
        public Follows[] newArray(int size) {
            return new Follows[size];
        }
    };
}
