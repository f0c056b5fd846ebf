/*
 * A named block of CMS content with its URI, name and content string, read from JSON by Gson and
 * passed between components as a Parcelable. It has no setters, and its only constructor is the
 * private Parcel one. Outside this class, only CREATOR or reflection-based deserialization such as
 * Gson's can create one, and it stays unchanged afterwards.
 */
package com.lornenia.android.data.model.pojos.cms;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CMSBlock implements Parcelable {

    @Expose
    @SerializedName(JsonKey.URI)
    String mUri;
    @Expose
    @SerializedName(JsonKey.NAME)
    String mName;
    @Expose
    @SerializedName(JsonKey.CONTENT)
    String mContent;

    public String getUri() { return mUri; }

    public String getName() { return mName; }

    public String getContent() { return mContent; }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(mUri);
        parcel.writeString(mName);
        parcel.writeString(mContent);
    }

    public static final Creator<CMSBlock> CREATOR = new Creator<CMSBlock>() {
        @Override
        public CMSBlock createFromParcel(Parcel in) {
            return new CMSBlock(in);
        }

        @Override
        public CMSBlock[] newArray(int size) {
            return new CMSBlock[size];
        }
    };

    private CMSBlock(Parcel in) {
        mUri = in.readString();
        mName = in.readString();
        mContent = in.readString();
    }

    /**
     * The class is public but its constants are package-private, so code outside this package
     * cannot refer to these key names.
     */
    public static class JsonKey {
        static final String URI = "uri";
        static final String NAME = "name";
        static final String CONTENT = "content";
    }
}
