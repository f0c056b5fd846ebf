/*
 * Holds a booking's discount: a type string, a properties object, and the discount amount in hotel
 * and in user currency, kept as strings as they come from JSON. Gson fills the fields by the
 * JsonKey names. writeToParcel and the private Parcel constructor move them in the same fixed
 * order, with the properties object parcelled as a nested Parcelable.
 */
package com.lornenia.android.data.model.pojos.booking;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BookingDiscount implements Parcelable
{
    @Expose
    @SerializedName(value = JsonKey.TYPE)
    String type;

    @Expose
    @SerializedName(value = JsonKey.PROPERTIES)
    BookingDiscountProperties properties;

    /**
     * Amounts are stored as strings, so no number parsing or rounding happens in this class.
     */
    @Expose
    @SerializedName(value = JsonKey.DISCOUNT_VALUE_IN_HOTEL_CURRENCY)
    String discountValueInHotelCurrency;

    @Expose
    @SerializedName(value = JsonKey.DISCOUNT_VALUE_IN_USER_CURRENCY)
    String discountValueInUserCurrency;

    public BookingDiscount(String type, BookingDiscountProperties properties, String discountValueInHotelCurrency,
                           String discountValueInUserCurrency)
    {
        this.type = type;
        this.properties = properties;
        this.discountValueInHotelCurrency = discountValueInHotelCurrency;
        this.discountValueInUserCurrency = discountValueInUserCurrency;
    }

    public String getType()
    {
        return type;
    }

    public BookingDiscountProperties getProperties()
    {
        return properties;
    }

    public String getDiscountValueInHotelCurrency()
    {
        return discountValueInHotelCurrency;
    }

    public String getDiscountValueInUserCurrency()
    {
        return discountValueInUserCurrency;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    /**
     * The order type, properties, hotel value, user value must match the reads in the Parcel
     * constructor. A null properties object is written so that it reads back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(this.type);
        dest.writeParcelable(this.properties, 0);
        dest.writeString(this.discountValueInHotelCurrency);
        dest.writeString(this.discountValueInUserCurrency);
    }

    private BookingDiscount(Parcel in)
    {
        this.type = in.readString();
        this.properties = in.readParcelable(BookingDiscountProperties.class.getClassLoader());
        this.discountValueInHotelCurrency = in.readString();
        this.discountValueInUserCurrency = in.readString();
    }

    /**
     * Android looks up this CREATOR field by name when rebuilding a BookingDiscount from a Parcel;
     * newArray makes typed arrays of them.
     */
    public static final Parcelable.Creator<BookingDiscount> CREATOR = new Parcelable.Creator<BookingDiscount>()
    {
        @Override
        public BookingDiscount createFromParcel(Parcel source)
        {
            return new BookingDiscount(source);
        }

        @Override
        public BookingDiscount[] newArray(int size)
        {
            return new BookingDiscount[size];
        }
    };

    private static final class JsonKey
    {
        static final String TYPE = "type";

        static final String PROPERTIES = "properties";

        static final String DISCOUNT_VALUE_IN_HOTEL_CURRENCY = "discount_value_in_hotel_currency";

        static final String DISCOUNT_VALUE_IN_USER_CURRENCY = "discount_value_in_user_currency";
    }
}
