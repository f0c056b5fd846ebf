/*
 * Parcelable key/value string pair that Gson reads from "key" and "value", or that is built
 * through the public constructor.
 */
package com.lornenia.android.data.model.pojos.order;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ExpediaBookingOption implements Parcelable {

    private static final class JsonKey {
        static final String KEY = "key";
        static final String VALUE = "value";
    }

    @Expose
    @SerializedName(JsonKey.KEY)
    String mKey;
    @Expose
    @SerializedName(JsonKey.VALUE)
    String mValue;

    /**
     * Both values are stored as given, and nulls are accepted.
     */
    public ExpediaBookingOption(String key, String value) {
        mKey = key;
        mValue = value;
    }

    public String getKey() {
        return mKey;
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
        // Key is written before value, and the Parcel constructor reads them in that same order.
        dest.writeString(mKey);
        dest.writeString(mValue);
    }

    /**
     * Mirrors writeToParcel; reading in a different order would swap the key and the value.
     */
    protected ExpediaBookingOption(Parcel in) {
        mKey = in.readString();
        mValue = in.readString();
    }

    public static final Parcelable.Creator<ExpediaBookingOption> CREATOR = new Parcelable.Creator<ExpediaBookingOption>() {
        @Override
        public ExpediaBookingOption createFromParcel(Parcel source) {
            return new ExpediaBookingOption(source);
        }

        @Override
        public ExpediaBookingOption[] newArray(int size) {
            return new ExpediaBookingOption[size];
        }
    };
}
