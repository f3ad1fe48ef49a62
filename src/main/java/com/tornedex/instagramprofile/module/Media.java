/*
 * Holds one page of a user's posts, filled from JSON by Gson through the SerializedName keys and
 * passed between Android components as a Parcelable. writeToParcel and the Parcel constructor must
 * keep the same order (count, node list, page info), because a parcel is read back by position.
 * getNextMaxId and hasNextPage both treat a missing pageInfo as no further page: an empty cursor
 * and false.
 */
package com.tornedex.instagramprofile.module;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Collections;

/**
 * One page of a user's posts: the total count, the posts of this page and the paging cursors.
 */
public class Media implements Parcelable {
    @SerializedName("count")
    public int count;
    @SerializedName("nodes")
    public ArrayList<MediaNode> nodes;
    @SerializedName("page_info")
    public PageInfo pageInfo;

    /**
     * Newest first, through MediaNode.compareTo.
     */
    public void sort() {
        // Gson leaves nodes null when the JSON has no nodes key, so sorting is skipped instead of
        // throwing.
        if (nodes != null) {
            Collections.sort(nodes);
        }
    }

    /**
     * The cursor to send as max_id for the next page, or "" when there is none.
     */
    public String getNextMaxId() {
        // A missing pageInfo and a missing endCursor both give "", so the result is never null.
        return pageInfo == null || pageInfo.endCursor == null ? "" : pageInfo.endCursor;
    }

    public boolean hasNextPage() {
        return pageInfo != null && pageInfo.hasNextPage;
    }

    @Override
    public String toString() {
        return "Media{" +
                "count=" + count +
                ", nodes=" + nodes +
                ", pageInfo=" + pageInfo +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.count);
        // writeTypedList marks a null list so that createTypedArrayList reads it back as null, and
        // a null nodes survives the round trip.
        dest.writeTypedList(this.nodes);
        dest.writeParcelable(this.pageInfo, flags);
    }

    public Media() {
    }

    protected Media(Parcel in) {
        this.count = in.readInt();
        this.nodes = in.createTypedArrayList(MediaNode.CREATOR);
        // PageInfo's class loader lets the nested Parcelable be found on reading; a null pageInfo
        // reads back as null.
        this.pageInfo = in.readParcelable(PageInfo.class.getClassLoader());
    }

    public static final Parcelable.Creator<Media> CREATOR = new Parcelable.Creator<Media>() {
        @Override
        public Media createFromParcel(Parcel source) {
            return new Media(source);
        }

        @Override
        public Media[] newArray(int size) {
            return new Media[size];
        }
    };
}
