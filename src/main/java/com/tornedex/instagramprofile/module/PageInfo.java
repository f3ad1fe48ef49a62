/*
 * Paging state from a JSON list: whether earlier or later pages exist and the cursors bounding the
 * current page. The parcel holds the two flags as bytes, then the two cursor strings.
 */
package com.tornedex.instagramprofile.module;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class PageInfo implements Parcelable {
    @SerializedName("has_previous_page")
    public boolean hasPreviousPage;
    @SerializedName("has_next_page")
    public boolean hasNextPage;
    @SerializedName("start_cursor")
    public String startCursor;
    @SerializedName("end_cursor")
    public String endCursor;

    @Override
    public String toString() {
        return "PageInfo{" +
                "hasPreviousPage=" + hasPreviousPage +
                ", hasNextPage=" + hasNextPage +
                ", startCursor='" + startCursor + '\'' +
                ", endCursor='" + endCursor + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Flags go first as single bytes, 1 for true; the Parcel constructor reads them back in
        // this exact order before the cursors, and any non-zero byte counts as true.
        dest.writeByte(this.hasPreviousPage ? (byte) 1 : (byte) 0);
        dest.writeByte(this.hasNextPage ? (byte) 1 : (byte) 0);
        dest.writeString(this.startCursor);
        dest.writeString(this.endCursor);
    }

    public PageInfo() {
    }

    protected PageInfo(Parcel in) {
        this.hasPreviousPage = in.readByte() != 0;
        this.hasNextPage = in.readByte() != 0;
        this.startCursor = in.readString();
        this.endCursor = in.readString();
    }

    public static final Parcelable.Creator<PageInfo> CREATOR = new Parcelable.Creator<PageInfo>() {
        @Override
        public PageInfo createFromParcel(Parcel source) {
            return new PageInfo(source);
        }

        @Override
        public PageInfo[] newArray(int size) {
            return new PageInfo[size];
        }
    };
}
