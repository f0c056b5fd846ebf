/*
 * Parcelable Gson model of one fee line with a description and an amount, both strings from the
 * "description" and "amount" keys.
 */
package com.lornenia.android.data.model.pojos.order;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class HotelFeeItem implements Parcelable {

    private static final class JsonKey {
        static final String DESCRIPTION = "description";
        static final String AMOUNT = "amount";
    }

    @Expose
    @SerializedName(JsonKey.DESCRIPTION)
    String mDescription;
    /**
     * The amount is kept as the JSON string and is never parsed here.
     */
    @Expose
    @SerializedName(JsonKey.AMOUNT)
    String mAmount;

    public String getDescription() {
        return mDescription;
    }

    public String getAmount() {
        return mAmount;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Description is written before amount, and the Parcel constructor relies on that order.
        dest.writeString(mDescription);
        dest.writeString(mAmount);
    }

    /**
     * Reads in write order; HotelFees restores each of its items through this constructor by way
     * of CREATOR.
     */
    protected HotelFeeItem(Parcel in) {
        mDescription = in.readString();
        mAmount = in.readString();
    }

    public static final Parcelable.Creator<HotelFeeItem> CREATOR = new Parcelable.Creator<HotelFeeItem>() {
        @Override
        public HotelFeeItem createFromParcel(Parcel source) {
            return new HotelFeeItem(source);
        }

        @Override
        public HotelFeeItem[] newArray(int size) {
            return new HotelFeeItem[size];
        }
    };
}
