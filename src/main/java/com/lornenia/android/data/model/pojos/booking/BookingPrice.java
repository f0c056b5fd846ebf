/*
 * Pairs a currency with an amount for a booking, both held as strings exactly as received, so no
 * number parsing or rounding happens here. Gson maps them to the currency and amount keys, and the
 * Parcelable form writes and reads the two strings in that order.
 */
package com.lornenia.android.data.model.pojos.booking;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BookingPrice implements Parcelable {

    @Expose
    @SerializedName(JsonKey.CURRENCY)
    String currency;
    @Expose
    @SerializedName(JsonKey.AMOUNT)
    String amount;

    public BookingPrice(String currency, String amount) {
        this.currency = currency;
        this.amount = amount;
    }

    public String getCurrency() {
        return currency;
    }

    public String getAmount() {
        return amount;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.currency);
        dest.writeString(this.amount);
    }

    /**
     * Reads currency before amount, mirroring writeToParcel; reversing either side would swap the
     * two values without any error.
     */
    private BookingPrice(Parcel in) {
        this.currency = in.readString();
        this.amount = in.readString();
    }

    public static final Parcelable.Creator<BookingPrice> CREATOR = new Parcelable.Creator<BookingPrice>() {
        @Override
        public BookingPrice createFromParcel(Parcel source) {
            return new BookingPrice(source);
        }

        @Override
        public BookingPrice[] newArray(int size) {
            return new BookingPrice[size];
        }
    };

    private static final class JsonKey {
        static final String CURRENCY = "currency";
        static final String AMOUNT = "amount";
    }
}
