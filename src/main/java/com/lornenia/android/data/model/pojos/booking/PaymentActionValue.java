/*
 * Parcelable name/value string pair filled by Gson from the "name" and "value" keys. It has no
 * public constructor, so instances come from Gson deserialization or from CREATOR.
 */
package com.lornenia.android.data.model.pojos.booking;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PaymentActionValue implements Parcelable {

    private static final class JsonKey {
        static final String NAME = "name";
        static final String VALUE = "value";
    }

    @Expose
    @SerializedName(JsonKey.NAME)
    String mName;
    @Expose
    @SerializedName(JsonKey.VALUE)
    String mValue;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Name is written before value; the Parcel constructor reads them back in that same order.
        dest.writeString(mName);
        dest.writeString(mValue);
    }

    /**
     * Mirrors writeToParcel: the first string is the name and the second is the value.
     */
    protected PaymentActionValue(Parcel in) {
        mName = in.readString();
        mValue = in.readString();
    }

    public static final Parcelable.Creator<PaymentActionValue> CREATOR = new Parcelable.Creator<PaymentActionValue>() {
        @Override
        public PaymentActionValue createFromParcel(Parcel source) {
            return new PaymentActionValue(source);
        }

        @Override
        public PaymentActionValue[] newArray(int size) {
            return new PaymentActionValue[size];
        }
    };
}
