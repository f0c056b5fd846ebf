/*
 * A full CMS page with a URI, a title, a separate page title and its content, read from JSON by
 * Gson and passed between components as a Parcelable. It is read-only: the only constructor takes
 * a Parcel and is private, so other instances come from reflection-based deserialization such as
 * Gson's.
 */
package com.lornenia.android.data.model.pojos.cms;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CMSPage implements Parcelable {

    @Expose
    @SerializedName(JsonKey.URI)
    String mUri;
    @Expose
    @SerializedName(JsonKey.TITLE)
    String mTitle;
    @Expose
    @SerializedName(JsonKey.PAGE_TITLE)
    String mPageTitle;
    @Expose
    @SerializedName(JsonKey.CONTENT)
    String mContent;

    public String getUri() { return mUri; }

    public String getTitle() { return mTitle; }

    public String getPageTitle() { return mPageTitle; }

    public String getContent() { return mContent; }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(mUri);
        parcel.writeString(mTitle);
        parcel.writeString(mPageTitle);
        parcel.writeString(mContent);
    }

    public static final Creator<CMSPage> CREATOR = new Creator<CMSPage>() {
        @Override
        public CMSPage createFromParcel(Parcel in) {
            return new CMSPage(in);
        }

        @Override
        public CMSPage[] newArray(int size) {
            return new CMSPage[size];
        }
    };

    private CMSPage(Parcel in) {
        mUri = in.readString();
        mTitle = in.readString();
        mPageTitle = in.readString();
        mContent = in.readString();
    }

    /**
     * These constants are package-private even though the class is public, so only this package
     * can use the key names.
     */
    public static class JsonKey {
        static final String URI = "uri";
        static final String TITLE = "title";
        static final String PAGE_TITLE = "page_title";
        static final String CONTENT = "content";
    }
}
