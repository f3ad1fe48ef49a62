/*
 * Root of a profile JSON document, reaching the user and media through entry_data and the first
 * profile page. getUser, getMedia and getNextMaxId each walk that path and stop at the first
 * missing link, returning null, or an empty string for the cursor. sortMedia orders the first
 * page's media in place; pages after the first are ignored by every accessor.
 */
package com.tornedex.instagramprofile.module;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ProfileModule implements Parcelable {
    @SerializedName("entry_data")
    public EntryData entryData;

    @Override
    public String toString() {
        return "ProfileModule{" +
                "entryData=" + entryData +
                '}';
    }

    /**
     * Only the first profile page is used. It returns without sorting when entryData, the page
     * list, the first page's user or its media is missing.
     */
    public void sortMedia() {
        if (entryData == null) return;
        ArrayList<ProfilePage> profilePages = entryData.profilePage;
        if (null == profilePages || profilePages.isEmpty()) return;
        ProfilePage profilePage = profilePages.get(0);
        if (null == profilePage.user || null == profilePage.user.media) return;
        profilePage.user.media.sort();
    }

    /**
     * Null when entryData is null or its page list is null or empty; otherwise the page at index
     * 0.
     */
    private ProfilePage getProfilePage() {
        if (entryData == null) return null;
        ArrayList<ProfilePage> profilePages = entryData.profilePage;
        if (null == profilePages || profilePages.isEmpty()) return null;
        return profilePages.get(0);
    }


    public User getUser() {
        ProfilePage profilePage = getProfilePage();
        return profilePage == null ? null : profilePage.user;
    }

    public Media getMedia() {
        User user = getUser();
        return user == null ? null : user.media;
    }

    /**
     * Returns "" when no media is reachable; otherwise whatever Media.getNextMaxId gives.
     */
    public String getNextMaxId()
    {
        Media media = getMedia();
        return media == null ? "" : media.getNextMaxId();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only entryData is parcelled; the pages, user and media inside it travel with it.
        dest.writeParcelable(this.entryData, flags);
    }

    public ProfileModule() {
    }

    protected ProfileModule(Parcel in) {
        this.entryData = in.readParcelable(EntryData.class.getClassLoader());
    }

    public static final Parcelable.Creator<ProfileModule> CREATOR = new Parcelable.Creator<ProfileModule>() {
        @Override
        public ProfileModule createFromParcel(Parcel source) {
            return new ProfileModule(source);
        }

        @Override
        public ProfileModule[] newArray(int size) {
            return new ProfileModule[size];
        }
    };
}
