/*
 * Describes a sort choice for the hotel list. A simple option carries its own label and order,
 * while any other option holds several HotelSortOptionValue entries. simplify flattens a mix of
 * both into a list of simple options. Instances come from Gson or the four-argument constructor
 * and are parceled with their values nested.
 */
package com.lornenia.android.data.model.pojos.search;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class HotelSortOption implements Parcelable {
    public static final String COMPLEX_TYPE = "complex";
    public static final String SIMPLE_TYPE = "simple";

    @SerializedName(JsonKey.KEY)
    @Expose private String mKey;
    @SerializedName(JsonKey.LABEL)
    @Expose private String mLabel;
    @SerializedName(JsonKey.TYPE)
    @Expose private String mType;
    @SerializedName(JsonKey.ORDER)
    @Expose private String mOrder;
    @SerializedName(JsonKey.VALUES)
    @Expose private HotelSortOptionValue[] mValues;

    /**
     * Leaves mValues null; simplify uses this constructor to build options that need no values.
     */
    public HotelSortOption(String key, String label, String type, String order) {
        mKey = key;
        mLabel = label;
        mType = type;
        mOrder = order;
    }

    public String getKey() {
        return mKey;
    }

    public String getLabel() {
        return mLabel;
    }

    public String getType() {
        return mType;
    }

    public String getOrder() {
        return mOrder;
    }

    public HotelSortOptionValue[] getValues() {
        return mValues;
    }

    /**
     * Builds a new list and keeps the input order. Options whose type matches "simple", ignoring
     * case, are added as they are. Each value of any other option becomes a new simple option with
     * the parent's key and the value's label and order. For example, a complex "price" option with
     * ascending and descending values yields two simple options, both keyed "price". Every option
     * needs a non-null type, and every non-simple option non-null values.
     */
    public static List<HotelSortOption> simplify(HotelSortOption[] light) {
        List<HotelSortOption> simple = new ArrayList<>();
        for(HotelSortOption complexOption: light) {
            if (complexOption.getType().equalsIgnoreCase(SIMPLE_TYPE)) {
                simple.add(complexOption);
            } else {
                for(HotelSortOptionValue value: complexOption.getValues()) {
                    simple.add(new HotelSortOption(complexOption.getKey(), value.getLabel(), SIMPLE_TYPE, value.getOrder()));
                }
            }
        }
        return simple;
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
        dest.writeString(mOrder);
        // A null array is written as a null marker.
        dest.writeParcelableArray(mValues, 0);
    }

    public HotelSortOption() {
    }

    private HotelSortOption(Parcel in) {
        mKey = in.readString();
        mLabel = in.readString();
        mType = in.readString();
        mOrder = in.readString();
        Parcelable[] tempArray = in.readParcelableArray(HotelSortOptionValue.class.getClassLoader());
        // Always allocates an array, so after unparceling getValues returns an empty array rather
        // than null when no array was written.
        mValues = new HotelSortOptionValue[tempArray != null ? tempArray.length : 0];
        if (tempArray != null) {
            for (int i = 0; i < tempArray.length; i++) {
                mValues[i] = (HotelSortOptionValue) tempArray[i];
            }
        }
    }

    public static final Creator<HotelSortOption> CREATOR = new Creator<HotelSortOption>() {
        @Override
        public HotelSortOption createFromParcel(Parcel in) {
            return new HotelSortOption(in);
        }

        @Override
        public HotelSortOption[] newArray(int size) {
            return new HotelSortOption[size];
        }
    };

    /**
     * Json key constants.
     */
    private static final class JsonKey {
        static final String KEY = "key";
        static final String LABEL = "label";
        static final String TYPE = "type";
        static final String ORDER = "order";
        static final String VALUES = "values";
    }
}
