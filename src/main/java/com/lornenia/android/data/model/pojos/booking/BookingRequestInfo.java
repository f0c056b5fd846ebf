/*
 * Describes the stay being booked: the dates, head counts, hotel, room and rate identifiers,
 * supplier, currency, a booking hash and the children's ages. It is exchanged as JSON through Gson
 * and transferred in Android parcels. Twelve fields are kept, and the parcel writer and reader
 * must visit them in the same order. The children's ages list starts empty from both constructors,
 * and setChildrenAges replaces it wholesale rather than appending to it.
 */
package com.lornenia.android.data.model.pojos.booking;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class BookingRequestInfo implements Parcelable {

    /**
     * Children's ages are not a parameter. The list starts empty and must be filled through
     * getChildrenAges or replaced through setChildrenAges.
     */
    public BookingRequestInfo(String checkin, String checkout, Integer nrAdults, Integer nrRooms, String hotelId, String roomId, String rateId, String supplier, String currency, String bookingHash, String countryCode) {
        mCheckin = checkin;
        mCheckout = checkout;
        mNrAdults = nrAdults;
        mNrRooms = nrRooms;
        mHotelId = hotelId;
        mRoomId = roomId;
        mRateId = rateId;
        mSupplier = supplier;
        mCurrency = currency;
        mBookingHash = bookingHash;
        mCountryCode = countryCode;
        mChildrenAges = new ArrayList<>();
    }

    public String getCheckin() {
        return mCheckin;
    }

    public void setCheckin(String checkin) {
        mCheckin = checkin;
    }

    public String getCheckout() {
        return mCheckout;
    }

    public void setCheckout(String checkout) {
        mCheckout = checkout;
    }

    /**
     * Boxed Integer rather than int, so the count can be absent, and callers that unbox it must
     * handle null.
     */
    public Integer getNrAdults() {
        return mNrAdults;
    }

    public void setNrAdults(Integer nrAdults) {
        mNrAdults = nrAdults;
    }

    public Integer getNrRooms() {
        return mNrRooms;
    }

    public void setNrRooms(Integer nrRooms) {
        mNrRooms = nrRooms;
    }

    public String getHotelId() {
        return mHotelId;
    }

    public void setHotelId(String hotelId) {
        mHotelId = hotelId;
    }

    public String getRoomId() {
        return mRoomId;
    }

    public void setRoomId(String roomId) {
        mRoomId = roomId;
    }

    public String getRateId() {
        return mRateId;
    }

    public void setRateId(String rateId) {
        mRateId = rateId;
    }

    public String getSupplier() {
        return mSupplier;
    }

    public void setSupplier(String supplier) {
        mSupplier = supplier;
    }

    public String getCurrency() {
        return mCurrency;
    }

    public void setCurrency(String currency) {
        mCurrency = currency;
    }

    public String getBookingHash() {
        return mBookingHash;
    }

    public void setBookingHash(String bookingHash) {
        mBookingHash = bookingHash;
    }

    public String getCountryCode() {
        return mCountryCode;
    }

    public void setCountryCode(String countryCode) {
        mCountryCode = countryCode;
    }

    /**
     * Replaces the list reference, so passing null makes getChildrenAges return null until the
     * list is set again.
     */
    public void setChildrenAges(List<Integer> childrenAges) {
        mChildrenAges = childrenAges;
    }

    public List<Integer> getChildrenAges() {
        return mChildrenAges;
    }

    @Expose
    @SerializedName(JsonKey.CHECKIN)
    private String mCheckin;
    @Expose
    @SerializedName(JsonKey.CHECKOUT)
    private String mCheckout;
    /**
     * The wire key is nr_adults, which matches neither the field name nor the constant name, so
     * look keys up in JsonKey rather than deriving them.
     */
    @Expose
    @SerializedName(JsonKey.ADULTS)
    private Integer mNrAdults;
    @Expose
    @SerializedName(JsonKey.ROOMS)
    private Integer mNrRooms;
    @Expose
    @SerializedName(JsonKey.HOTEL_ID)
    private String mHotelId;
    @Expose
    @SerializedName(JsonKey.ROOM_ID)
    private String mRoomId;
    @Expose
    @SerializedName(JsonKey.RATE_ID)
    private String mRateId;
    @Expose
    @SerializedName(JsonKey.SUPPLIER)
    private String mSupplier;
    @Expose
    @SerializedName(JsonKey.CURRENCY)
    private String mCurrency;
    @Expose
    @SerializedName(JsonKey.BOOKING_HASH)
    private String mBookingHash;
    @Expose
    @SerializedName(JsonKey.COUNTRY_CODE)
    private String mCountryCode;
    /**
     * This is the last value in the parcel. Any new field must be written and read at the same
     * position on both sides.
     */
    @Expose
    @SerializedName(JsonKey.CHILDREN_AGES)
    private List<Integer> mChildrenAges;

    /**
     * The field order here is the parcel format. Counts go through writeValue, which stores a type
     * tag ahead of the number so a null count survives. Strings use writeString, which also
     * carries null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mCheckin);
        dest.writeString(this.mCheckout);
        dest.writeValue(this.mNrAdults);
        dest.writeValue(this.mNrRooms);
        dest.writeString(this.mHotelId);
        dest.writeString(this.mRoomId);
        dest.writeString(this.mRateId);
        dest.writeString(this.mSupplier);
        dest.writeString(this.mCurrency);
        dest.writeString(this.mBookingHash);
        dest.writeString(this.mCountryCode);
        // writeList tags each element with its type, which lets readList restore Integers without
        // a CREATOR.
        dest.writeList(this.mChildrenAges);
    }

    /**
     * Reads in exactly the sequence of writeToParcel. For example, an info with 2 adults and 1
     * room writes a tagged 2 and then a tagged 1 after the two date strings. readValue returns
     * them here as Integer 2 and Integer 1, in that order.
     */
    protected BookingRequestInfo(Parcel in) {
        this.mCheckin = in.readString();
        this.mCheckout = in.readString();
        this.mNrAdults = (Integer) in.readValue(Integer.class.getClassLoader());
        this.mNrRooms = (Integer) in.readValue(Integer.class.getClassLoader());
        this.mHotelId = in.readString();
        this.mRoomId = in.readString();
        this.mRateId = in.readString();
        this.mSupplier = in.readString();
        this.mCurrency = in.readString();
        this.mBookingHash = in.readString();
        this.mCountryCode = in.readString();
        // The list is created before readList fills it, so the restored object's list is never
        // null. An in-memory instance can still hold null after setChildrenAges(null).
        this.mChildrenAges = new ArrayList<>();
        in.readList(mChildrenAges, List.class.getClassLoader());
    }

    public static final Creator<BookingRequestInfo> CREATOR = new Creator<BookingRequestInfo>() {
        @Override
        public BookingRequestInfo createFromParcel(Parcel source) {
            return new BookingRequestInfo(source);
        }

        @Override
        public BookingRequestInfo[] newArray(int size) {
            return new BookingRequestInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Private, so these key names are visible only to the annotations in this class.
     */
    private static final class JsonKey {

        static final String CHECKIN = "checkin";
        static final String CHECKOUT = "checkout";
        static final String ADULTS = "nr_adults";
        static final String ROOMS = "nr_rooms";
        static final String HOTEL_ID = "hotel_id";
        static final String ROOM_ID = "room_id";
        static final String RATE_ID = "rate_id";
        static final String SUPPLIER = "supplier";
        static final String CURRENCY = "currency";
        static final String BOOKING_HASH = "booking_hash";
        static final String COUNTRY_CODE = "country_code";
        static final String CHILDREN_AGES = "children_ages";
    }
}
