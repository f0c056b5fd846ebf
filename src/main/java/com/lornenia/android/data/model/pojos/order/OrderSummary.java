/*
 * Parcelable Gson model that bundles a hotel, booking details and price details from the "hotel",
 * "booking_details" and "price_details" keys. Each part is written as a nested Parcelable, then
 * read back in the same order with its own class's loader. CREATOR rebuilds the whole summary from
 * one parcel.
 */
package com.lornenia.android.data.model.pojos.order;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lornenia.android.data.model.pojos.booking.BookingRequestInfo;
import com.lornenia.android.data.model.pojos.hotels.Hotel;

public class OrderSummary implements Parcelable {

    private static final class JsonKey {
        static final String HOTEL = "hotel";
        static final String BOOKING_DETAILS = "booking_details";
        static final String PRICE_DETAILS = "price_details";
    }

    @Expose
    @SerializedName(JsonKey.HOTEL)
    Hotel mHotel;
    @Expose
    @SerializedName(JsonKey.BOOKING_DETAILS)
    BookingRequestInfo mBookingDetails;
    @Expose
    @SerializedName(JsonKey.PRICE_DETAILS)
    PriceDetails mPriceDetails;

    public Hotel getHotel() {
        return mHotel;
    }

    public BookingRequestInfo getBookingDetails() {
        return mBookingDetails;
    }

    public PriceDetails getPriceDetails() {
        return mPriceDetails;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable records each object's class name along with its data, so readParcelable
        // can find the right CREATOR; a null part is written as null and read back as null.
        dest.writeParcelable(mHotel, 0);
        dest.writeParcelable(mBookingDetails, 0);
        dest.writeParcelable(mPriceDetails, 0);
    }

    protected OrderSummary(Parcel in) {
        // The read order (hotel, booking details, price details) must match the write order, and
        // each class loader must be able to see the class that was written.
        mHotel = in.readParcelable(Hotel.class.getClassLoader());
        mBookingDetails = in.readParcelable(BookingRequestInfo.class.getClassLoader());
        mPriceDetails = in.readParcelable(PriceDetails.class.getClassLoader());
    }

    public static final Parcelable.Creator<OrderSummary> CREATOR = new Parcelable.Creator<OrderSummary>() {
        @Override
        public OrderSummary createFromParcel(Parcel source) {
            return new OrderSummary(source);
        }

        @Override
        public OrderSummary[] newArray(int size) {
            return new OrderSummary[size];
        }
    };
}
