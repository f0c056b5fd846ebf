/*
 * Wraps the voucher code of a discount, read by Gson from the voucher_code member and parcelled as
 * a single string.
 */
package com.lornenia.android.data.model.pojos.booking;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BookingDiscountProperties implements Parcelable
{
    @Expose
    @SerializedName(value = JsonKey.VOUCHER_CODE)
    String voucherCode;

    public BookingDiscountProperties(String voucherCode)
    {
        this.voucherCode = voucherCode;
    }

    public String getVoucherCode()
    {
        return voucherCode;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    /**
     * Writes only the voucher code, which the Parcel constructor reads back; a null code stays
     * null through the round trip.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(this.voucherCode);
    }

    private BookingDiscountProperties(Parcel in)
    {
        this.voucherCode = in.readString();
    }

    /**
     * Required by Android's Parcelable contract; readParcelable in BookingDiscount's Parcel
     * constructor uses it to rebuild the nested properties object.
     */
    public static final Parcelable.Creator<BookingDiscountProperties> CREATOR = new Parcelable.Creator<BookingDiscountProperties>()
    {
        @Override
        public BookingDiscountProperties createFromParcel(Parcel source)
        {
            return new BookingDiscountProperties(source);
        }

        @Override
        public BookingDiscountProperties[] newArray(int size)
        {
            return new BookingDiscountProperties[size];
        }
    };

    private static final class JsonKey
    {
        static final String VOUCHER_CODE = "voucher_code";
    }
}
