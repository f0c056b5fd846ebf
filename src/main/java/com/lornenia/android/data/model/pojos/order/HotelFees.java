/*
 * Parcelable Gson model of a hotel fee breakdown: a total and a currency as strings, plus a list
 * of HotelFeeItem rows. The list is parceled with writeTypedList and restored with
 * HotelFeeItem.CREATOR, so each row goes through its own writeToParcel and constructor pair.
 */
package com.lornenia.android.data.model.pojos.order;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.List;

public class HotelFees implements Parcelable {

    private static final class JsonKey {
        static final String TOTAL = "total";
        static final String CURRENCY = "currency";
        static final String ITEMS = "items";
    }

    /**
     * The total is kept as a string from the JSON and is not computed from the items.
     */
    @Expose
    @SerializedName(JsonKey.TOTAL)
    String mTotal;
    @Expose
    @SerializedName(JsonKey.CURRENCY)
    String mCurrency;
    @Expose
    @SerializedName(JsonKey.ITEMS)
    List<HotelFeeItem> mItems;

    public String getTotal() {
        return mTotal;
    }

    public String getCurrency() {
        return mCurrency;
    }

    public List<HotelFeeItem> getItems() {
        return mItems;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mTotal);
        dest.writeString(mCurrency);
        // Written last, after the two strings; the Parcel constructor reads it last too.
        dest.writeTypedList(mItems);
    }

    protected HotelFees(Parcel in) {
        mTotal = in.readString();
        mCurrency = in.readString();
        // Returns null if a null list was written, so a breakdown without items can still have
        // null here.
        mItems = in.createTypedArrayList(HotelFeeItem.CREATOR);
    }

    public static final Parcelable.Creator<HotelFees> CREATOR = new Parcelable.Creator<HotelFees>() {
        @Override
        public HotelFees createFromParcel(Parcel source) {
            return new HotelFees(source);
        }

        @Override
        public HotelFees[] newArray(int size) {
            return new HotelFees[size];
        }
    };
}
