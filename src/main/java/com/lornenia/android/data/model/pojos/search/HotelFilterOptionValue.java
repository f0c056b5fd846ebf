/*
 * One selectable value of a hotel filter, with a key, a display label and a value string. Gson
 * decodes it, and it is parceled as three strings in the same order on write and read.
 */
package com.lornenia.android.data.model.pojos.search;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class HotelFilterOptionValue implements Parcelable {
    /**
     * Key strings to compare with getKey. Some constant names differ from their values, as
     * KEY_TWO_STARS holds TWO_STAR, so compare against the constant rather than a spelled-out
     * name.
     */
    public static final String KEY_FROM = "FROM";
    public static final String KEY_TO = "TO";

    public static final String KEY_ONE_STAR = "ONE_STAR";
    public static final String KEY_TWO_STARS = "TWO_STAR";
    public static final String KEY_THREE_STARS = "THREE_STAR";
    public static final String KEY_FOUR_STARS = "FOUR_STAR";
    public static final String KEY_FIVE_STARS = "FIVE_STAR";

    @SerializedName(JsonKey.KEY) @Expose private String mKey;
    @SerializedName(JsonKey.LABEL) @Expose private String mLabel;
    @SerializedName(JsonKey.VALUE) @Expose private String mValue;

    public String getKey() {
        return mKey;
    }

    public String getLabel() {
        return mLabel;
    }

    public String getValue() {
        return mValue;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mKey);
        dest.writeString(mLabel);
        dest.writeString(mValue);
    }

    public HotelFilterOptionValue() {
    }

    /**
     * Reads key, label and value in the order writeToParcel wrote them; any null that was written
     * comes back as null.
     */
    private HotelFilterOptionValue(Parcel in) {
        mKey = in.readString();
        mLabel = in.readString();
        mValue = in.readString();
    }

    public static final Creator<HotelFilterOptionValue> CREATOR = new Creator<HotelFilterOptionValue>() {
        @Override
        public HotelFilterOptionValue createFromParcel(Parcel in) {
            return new HotelFilterOptionValue(in);
        }

        @Override
        public HotelFilterOptionValue[] newArray(int size) {
            return new HotelFilterOptionValue[size];
        }
    };

    /**
     * Json key constants.
     */
    private static final class JsonKey {
        static final String KEY = "key";
        static final String LABEL = "label";
        static final String VALUE = "value";
    }
}
