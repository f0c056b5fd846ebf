/*
 * Holds the guest, address, selected booking options, guest list and payment details that make up
 * one booking submission, in two encodings. Gson maps the annotated fields to the snake_case keys
 * in JsonKey. writeToParcel and the Parcel constructor carry the same fourteen fields through
 * Android parcels, and CREATOR is the entry point for rebuilding them. The parcel writer and
 * reader share no schema beyond their statement order, so both must list the fields in the same
 * sequence. Apart from those two paths the class is plain state with matching getters and setters.
 */
package com.lornenia.android.data.model.pojos.booking;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lornenia.android.data.model.pojos.order.ExpediaBookingOption;

import java.util.List;

public class BookingRequest implements Parcelable {

    /**
     * Stores every argument as given, including both lists by reference. A later change to the
     * caller's list therefore shows up here and in any JSON or parcel produced afterward.
     */
    public BookingRequest(BookingRecalculate recalculate, String firstName, String lastName, String email, String countryPhoneCode, String phoneNumber, String street, String postalCode, String city, String state, String countryCode, List<ExpediaBookingOption> bookingOptions, List<GuestInfo> guestInfo, PaymentDetails paymentDetails) {
        mRecalculate = recalculate;
        mFirstName = firstName;
        mLastName = lastName;
        mEmail = email;
        mCountryPhoneCode = countryPhoneCode;
        mPhoneNumber = phoneNumber;
        mStreet = street;
        mPostalCode = postalCode;
        mCity = city;
        mState = state;
        mCountryCode = countryCode;
        mBookingOptions = bookingOptions;
        mGuestInfo = guestInfo;
        mPaymentDetails = paymentDetails;
    }

    public BookingRecalculate getRecalculate() {
        return mRecalculate;
    }

    public void setRecalculate(BookingRecalculate recalculate) {
        mRecalculate = recalculate;
    }

    public String getFirstName() {
        return mFirstName;
    }

    public void setFirstName(String firstName) {
        mFirstName = firstName;
    }

    public String getLastName() {
        return mLastName;
    }

    public void setLastName(String lastName) {
        mLastName = lastName;
    }

    public String getEmail() {
        return mEmail;
    }

    public void setEmail(String email) {
        mEmail = email;
    }

    public String getCountryPhoneCode() {
        return mCountryPhoneCode;
    }

    public void setCountryPhoneCode(String countryPhoneCode) {
        mCountryPhoneCode = countryPhoneCode;
    }

    public String getPhoneNumber() {
        return mPhoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        mPhoneNumber = phoneNumber;
    }

    public String getStreet() {
        return mStreet;
    }

    public void setStreet(String street) {
        mStreet = street;
    }

    public String getPostalCode() {
        return mPostalCode;
    }

    public void setPostalCode(String postalCode) {
        mPostalCode = postalCode;
    }

    public String getCity() {
        return mCity;
    }

    public void setCity(String city) {
        mCity = city;
    }

    public String getState() {
        return mState;
    }

    public void setState(String state) {
        mState = state;
    }

    public String getCountryCode() {
        return mCountryCode;
    }

    public void setCountryCode(String countryCode) {
        mCountryCode = countryCode;
    }

    public List<ExpediaBookingOption> getBookingOptions() {
        return mBookingOptions;
    }

    public void setBookingOptions(List<ExpediaBookingOption> bookingOptions) {
        mBookingOptions = bookingOptions;
    }

    public List<GuestInfo> getGuestInfo() {
        return mGuestInfo;
    }

    public void setGuestInfo(List<GuestInfo> guestInfo) {
        mGuestInfo = guestInfo;
    }

    public PaymentDetails getPaymentDetails() {
        return mPaymentDetails;
    }

    public void setPaymentDetails(PaymentDetails paymentDetails) {
        mPaymentDetails = paymentDetails;
    }

    @Expose
    @SerializedName(JsonKey.BOOKING_REQUEST_RECALCULATE)
    BookingRecalculate mRecalculate;
    @Expose
    @SerializedName(JsonKey.FIRST_NAME)
    String mFirstName;
    @Expose
    @SerializedName(JsonKey.LAST_NAME)
    String mLastName;
    /**
     * Serialized under email_address, not email, so payloads must use that key.
     */
    @Expose
    @SerializedName(JsonKey.EMAIL)
    String mEmail;
    @Expose
    @SerializedName(JsonKey.COUNTRY_PHONE_CODE)
    String mCountryPhoneCode;
    @Expose
    @SerializedName(JsonKey.PHONE_NUMBER)
    String mPhoneNumber;
    @Expose
    @SerializedName(JsonKey.STREET)
    String mStreet;
    @Expose
    @SerializedName(JsonKey.POSTAL_CODE)
    String mPostalCode;
    @Expose
    @SerializedName(JsonKey.CITY)
    String mCity;
    @Expose
    @SerializedName(JsonKey.STATE)
    String mState;
    @Expose
    @SerializedName(JsonKey.COUNTRY_CODE)
    String mCountryCode;
    /**
     * Declared before mBookingOptions, but the parcel layout follows writeToParcel, which puts
     * booking options first; declaration order has no bearing on it.
     */
    @Expose
    @SerializedName(JsonKey.GUEST_INFO)
    List<GuestInfo> mGuestInfo;
    @Expose
    @SerializedName(JsonKey.BOOKING_OPTIONS)
    List<ExpediaBookingOption> mBookingOptions;
    @Expose
    @SerializedName(JsonKey.PAYMENT_DETAILS)
    PaymentDetails mPaymentDetails;

    /**
     * Writes the fields in a fixed order that the Parcel constructor reads back one for one.
     * Inserting, removing or reordering a write without the same change to the reader shifts every
     * later field. The flags argument is ignored, and nested parcelables are written with 0.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable records the object's class name before its contents, so a null
        // mRecalculate or mPaymentDetails round-trips as null.
        dest.writeParcelable(this.mRecalculate, 0);
        dest.writeString(this.mFirstName);
        dest.writeString(this.mLastName);
        dest.writeString(this.mEmail);
        dest.writeString(this.mCountryPhoneCode);
        dest.writeString(this.mPhoneNumber);
        dest.writeString(this.mStreet);
        dest.writeString(this.mPostalCode);
        dest.writeString(this.mCity);
        dest.writeString(this.mState);
        dest.writeString(this.mCountryCode);
        // Typed lists store only their elements, not class names, so the reader must name the
        // matching CREATOR. A null list is written as a -1 count and read back as null.
        dest.writeTypedList(this.mBookingOptions);
        dest.writeTypedList(this.mGuestInfo);
        dest.writeParcelable(this.mPaymentDetails, 0);
    }

    /**
     * Mirror of writeToParcel: each read consumes the next value at the same position it was
     * written.
     */
    protected BookingRequest(Parcel in) {
        this.mRecalculate = in.readParcelable(BookingRecalculate.class.getClassLoader());
        this.mFirstName = in.readString();
        this.mLastName = in.readString();
        this.mEmail = in.readString();
        this.mCountryPhoneCode = in.readString();
        this.mPhoneNumber = in.readString();
        this.mStreet = in.readString();
        this.mPostalCode = in.readString();
        this.mCity = in.readString();
        this.mState = in.readString();
        this.mCountryCode = in.readString();
        // The CREATORs must match the order in which the two typed lists were written. Swapping
        // them would misread both lists, because no type information is stored for the elements.
        this.mBookingOptions = in.createTypedArrayList(ExpediaBookingOption.CREATOR);
        this.mGuestInfo = in.createTypedArrayList(GuestInfo.CREATOR);
        this.mPaymentDetails = in.readParcelable(PaymentDetails.class.getClassLoader());
    }

    public static final Creator<BookingRequest> CREATOR = new Creator<BookingRequest>() {
        @Override
        public BookingRequest createFromParcel(Parcel source) {
            return new BookingRequest(source);
        }

        @Override
        public BookingRequest[] newArray(int size) {
            return new BookingRequest[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    /**
     * Public, so code outside this class can refer to the same JSON names that the field
     * annotations use.
     */
    public static final class JsonKey {
        public static final String BOOKING_REQUEST_RECALCULATE = "booking_request_recalculate";
        public static final String FIRST_NAME = "first_name";
        public static final String LAST_NAME = "last_name";
        public static final String EMAIL = "email_address";
        public static final String COUNTRY_PHONE_CODE = "country_phone_code";
        public static final String PHONE_NUMBER = "phone_number";
        public static final String STREET = "street";
        public static final String POSTAL_CODE = "postal_code";
        public static final String CITY = "city";
        public static final String STATE = "state";
        public static final String COUNTRY_CODE = "country_code";
        public static final String BOOKING_OPTIONS = "booking_options";
        public static final String GUEST_INFO = "guest_info";
        public static final String PAYMENT_DETAILS = "payment_details";
    }
}
