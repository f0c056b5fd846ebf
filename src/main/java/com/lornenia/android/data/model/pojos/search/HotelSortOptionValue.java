/*
 * One entry of a non-simple sort option: a key, a label and an order string.
 * HotelSortOption.simplify copies the label and order of each entry into a new simple option.
 * Instances are decoded by Gson or built by the three-argument constructor, then parceled as three
 * strings.
 */
package com.lornenia.android.data.model.pojos.search;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class HotelSortOptionValue implements Parcelable {
    @SerializedName(JsonKey.KEY)
    @Expose private String mKey;
    @SerializedName(JsonKey.LABEL)
    @Expose private String mLabel;
    @SerializedName(JsonKey.ORDER)
    @Expose private String mOrder;

    public String getKey() {
        return mKey;
    }

    public String getLabel() {
        return mLabel;
    }

    public String getOrder() {
        return mOrder;
    }

    public HotelSortOptionValue(String key, String label, String order) {
        mKey = key;
        mLabel = label;
        mOrder = order;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mKey);
        dest.writeString(mLabel);
        dest.writeString(mOrder);
    }

    public HotelSortOptionValue() {
    }

    /**
     * Reads the strings in the same order writeToParcel wrote them; changing one side without the
     * other swaps labels and orders on the reading side.
     */
    private HotelSortOptionValue(Parcel in) {
        mKey = in.readString();
        mLabel = in.readString();
        mOrder = in.readString();
    }

    public static final Creator<HotelSortOptionValue> CREATOR = new Creator<HotelSortOptionValue>() {
        @Override
        public HotelSortOptionValue createFromParcel(Parcel in) {
            return new HotelSortOptionValue(in);
        }

        @Override
        public HotelSortOptionValue[] newArray(int size) {
            return new HotelSortOptionValue[size];
        }
    };

    /**
     * Json key constants.
     */
    private static final class JsonKey {
        static final String KEY = "key";
        static final String LABEL = "label";
        static final String ORDER = "order";
    }
}
