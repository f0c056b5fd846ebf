/*
 * Parcelable Gson model that pairs a key with a string-to-string map read from "values". Parceling
 * writes the key and then the map through Parcel.writeMap. Reading restores the map into a fresh
 * LinkedHashMap through readValues, so iteration follows the order in which the entries were read
 * back.
 */
package com.lornenia.android.data.model.pojos.order;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.LinkedHashMap;
import java.util.Map;

public class BookingOption implements Parcelable {

    private static final class JsonKey {
        static final String KEY = "key";
        static final String VALUES = "values";
    }

    @Expose
    @SerializedName(JsonKey.KEY)
    String mKey;
    @Expose
    @SerializedName(JsonKey.VALUES)
    Map<String, String> mValues;

    public String getKey() {
        return mKey;
    }

    public Map<String, String> getValues() {
        return mValues;
    }

    /**
     * Parcel.readMap adds entries into the map passed in, so the map is created here first; a
     * LinkedHashMap keeps the read-back order of the entries.
     */
    private static Map<String, String> readValues(Parcel in) {
        Map<String, String> values = new LinkedHashMap<String, String>();
        in.readMap(values, String.class.getClassLoader());
        return values;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mKey);
        // Written after the key; the Parcel constructor reads the key first and then calls
        // readValues, in this same order.
        dest.writeMap(mValues);
    }

    protected BookingOption(Parcel in) {
        mKey = in.readString();
        mValues = readValues(in);
    }

    public static final Parcelable.Creator<BookingOption> CREATOR = new Parcelable.Creator<BookingOption>() {
        @Override
        public BookingOption createFromParcel(Parcel source) {
            return new BookingOption(source);
        }

        @Override
        public BookingOption[] newArray(int size) {
            return new BookingOption[size];
        }
    };
}
