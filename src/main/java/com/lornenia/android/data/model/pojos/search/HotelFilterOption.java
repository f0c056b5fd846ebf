/*
 * Describes one hotel-list filter as the server sends it: a key, a label, a type string that can
 * be compared with the TYPE_ constants, its values and whether it is applied. Instances come from
 * Gson and travel between Android components as Parcelables, with HotelFilterOptionValue items
 * nested inside. The parcel writer and reader must keep the same field order.
 */
package com.lornenia.android.data.model.pojos.search;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class HotelFilterOption implements Parcelable {
    /**
     * Key strings to compare with getKey.
     */
    public static final String KEY_PRICE = "PRICE";
    public static final String KEY_FREE_CANCELLATION = "FREE_CANCELLATION";
    public static final String KEY_RESIDENT_RATE = "SHOW_RESIDENT_RATES";
    public static final String KEY_STARS = "STARS";
    public static final String KEY_LORNENIA_SELECTION = "LORNENIA_SELECTION";
    public static final String KEY_PAY_AT_HOTEL = "PAYATHOTEL";
    public static final String KEY_PROPERTY_TYPE = "PROPERTY_TYPE";

    public static final String TYPE_RANGE = "range";
    public static final String TYPE_BOOLEAN = "boolean";
    public static final String TYPE_OPTIONS = "options";

    @SerializedName(JsonKey.KEY)
    @Expose private String mKey;
    @SerializedName(JsonKey.LABEL)
    @Expose private String mLabel;
    @SerializedName(JsonKey.TYPE)
    @Expose private String mType;
    @SerializedName(JsonKey.VALUES)
    @Expose private HotelFilterOptionValue[] mValues;
    /**
     * A boxed Boolean, so it is null when the JSON lacks the key; a value read back from a parcel
     * is never null.
     */
    @SerializedName(JsonKey.APPLIED)
    @Expose private Boolean mApplied;

    public String getKey() {
        return mKey;
    }

    public String getLabel() {
        return mLabel;
    }

    public String getType() {
        return mType;
    }

    public HotelFilterOptionValue[] getValues() {
        return mValues;
    }

    public Boolean getApplied() {
        return mApplied;
    }

    public void setApplied(Boolean applied) {
        mApplied = applied;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mKey);
        dest.writeString(mLabel);
        dest.writeString(mType);
        // A null values array is written as a null marker, which the reader turns back into null.
        dest.writeParcelableArray(mValues != null ? mValues : null, 0);
        // Null and false are both written as 0, so after a parcel round trip an absent applied
        // flag becomes false, never null.
        dest.writeByte((byte) (mApplied != null && mApplied ? 1 : 0));
    }

    public HotelFilterOption() {
    }

    private HotelFilterOption(Parcel in) {
        mKey = in.readString();
        mLabel = in.readString();
        mType = in.readString();
        Parcelable[] tempArray = in.readParcelableArray(HotelFilterOptionValue.class.getClassLoader());
        // A null array and a zero-length array both become null, so callers must null-check
        // getValues after unparceling; for example, an empty values list from JSON is written with
        // length 0 and read back as null.
        mValues = tempArray != null && tempArray.length > 0  ? new HotelFilterOptionValue[tempArray.length] : null;
        if (mValues != null) {
            for (int i = 0; i < mValues.length; i++) {
                // Each entry is cast from Parcelable; the writer only writes
                // HotelFilterOptionValue objects here.
                mValues[i] = (HotelFilterOptionValue) tempArray[i];
            }
        }
        mApplied = in.readByte() != 0;
    }

    public static final Creator<HotelFilterOption> CREATOR = new Creator<HotelFilterOption>() {
        @Override
        public HotelFilterOption createFromParcel(Parcel in) {
            return new HotelFilterOption(in);
        }

        @Override
        public HotelFilterOption[] newArray(int size) {
            return new HotelFilterOption[size];
        }
    };

    /**
     * Json key constants.
     */
    private static final class JsonKey {
        static final String KEY = "key";
        static final String LABEL = "label";
        static final String TYPE = "type";
        static final String VALUES = "values";
        static final String APPLIED = "applied";
    }
}
