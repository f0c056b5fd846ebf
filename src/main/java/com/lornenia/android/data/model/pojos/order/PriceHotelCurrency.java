/*
 * Pairs an amount with the currency it is stated in, both as plain strings, so the pair can be
 * mapped by Gson and carried in a Parcel.
 */
package com.lornenia.android.data.model.pojos.order;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PriceHotelCurrency implements Parcelable {

    /**
     * AMOUNT repeats the name "amount" that PriceComponents also uses; each class matches it
     * against its own JSON object.
     */
    private static final class JsonKey {
        static final String AMOUNT = "amount";
        static final String CURRENCY = "currency";
    }

    @Expose
    @SerializedName(value = JsonKey.AMOUNT)
    private String mAmount;
    @Expose
    @SerializedName(value = JsonKey.CURRENCY)
    private String mCurrency;

    @Override
    public int describeContents() {
        return 0;
    }

    public String getAmount() {
        return mAmount;
    }

    public void setAmount(String amount) {
        mAmount = amount;
    }

    public String getCurrency() {
        return mCurrency;
    }

    public void setCurrency(String currency) {
        mCurrency = currency;
    }

    /**
     * Writes amount before currency; the Parcel constructor must read in that same order, or the
     * two values come back swapped.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mAmount);
        dest.writeString(mCurrency);
    }

    /**
     * The only constructor, so Gson builds instances without running it and leaves any missing
     * key's field null.
     */
    protected PriceHotelCurrency(Parcel in) {
        mAmount = in.readString();
        mCurrency = in.readString();
    }

    public static final Creator<PriceHotelCurrency> CREATOR = new Creator<PriceHotelCurrency>() {
        @Override
        public PriceHotelCurrency createFromParcel(Parcel source) {
            return new PriceHotelCurrency(source);
        }

        @Override
        public PriceHotelCurrency[] newArray(int size) {
            return new PriceHotelCurrency[size];
        }
    };
}
