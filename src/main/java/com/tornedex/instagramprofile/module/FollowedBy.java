/*
 * Parcelable holder for a follower count read from the JSON count field; its parcel carries that
 * single int, written in writeToParcel and read back by the Parcel constructor.
 */
package com.tornedex.instagramprofile.module;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class FollowedBy implements Parcelable {
    @SerializedName("count")
    public int count;

    @Override
    public String toString() {
        return "FollowedBy{" +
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

    public FollowedBy() {
    }

    /**
     * Reads the one int writeToParcel wrote. A count missing from the JSON leaves the field at 0.
     */
    protected FollowedBy(Parcel in) {
        this.count = in.readInt();
    }

    public static final Parcelable.Creator<FollowedBy> CREATOR = new Parcelable.Creator<FollowedBy>() {
        @Override
        public FollowedBy createFromParcel(Parcel source) {
            return new FollowedBy(source);
        }

        @Override
        public FollowedBy[] newArray(int size) {
            return new FollowedBy[size];
        }
    };
}
