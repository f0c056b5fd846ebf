/*
 * A summary entry in a list of CMS pages. It has the same URI, title and page title as CMSPage but
 * no content, is read from JSON by Gson and is passed as a Parcelable. With no setters and only a
 * private Parcel constructor, it cannot be changed after creation.
 */
package com.lornenia.android.data.model.pojos.cms;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CMSPageListItem implements Parcelable {

    @Expose
    @SerializedName(JsonKey.URI)
    String mUri;
    @Expose
    @SerializedName(JsonKey.TITLE)
    String mTitle;
    @Expose
    @SerializedName(JsonKey.PAGE_TITLE)
    String mPageTitle;

    public String getUri() { return mUri; }

    public String getTitle() { return mTitle; }

    public String getPageTitle() { return mPageTitle; }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(mUri);
        parcel.writeString(mTitle);
        parcel.writeString(mPageTitle);
    }

    public static final Creator<CMSPageListItem> CREATOR = new Creator<CMSPageListItem>() {
        @Override
        public CMSPageListItem createFromParcel(Parcel in) {
            return new CMSPageListItem(in);
        }

        @Override
        public CMSPageListItem[] newArray(int size) {
            return new CMSPageListItem[size];
        }
    };

    private CMSPageListItem(Parcel in) {
        mUri = in.readString();
        mTitle = in.readString();
        mPageTitle = in.readString();
    }

    /**
     * The key constants are package-private, so only code in this package can refer to them.
     */
    public static class JsonKey {
        static final String URI = "uri";
        static final String TITLE = "title";
        static final String PAGE_TITLE = "page_title";
    }
}
