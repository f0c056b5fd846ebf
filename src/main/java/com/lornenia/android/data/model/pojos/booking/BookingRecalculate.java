/*
 * Bundles booking request info with a voucher code and theme, a payment option code, the user's
 * email and a voucher phone object. Gson writes it under the keys in the public JsonKey class, and
 * Android passes it as a Parcelable holding two nested Parcelables and four strings. Every field
 * has a setter, so callers can change one input and reuse the object. writeToParcel and the
 * protected Parcel constructor share one field order.
 */
package com.lornenia.android.data.model.pojos.booking;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BookingRecalculate implements Parcelable {


    @Expose
    @SerializedName(JsonKey.BOOKING_INFO_MODEL)
    private BookingRequestInfo mBookingRequestInfo;

    @Expose
    @SerializedName(JsonKey.VOUCHER_CODE)
    private String mVoucherCode;

    @Expose
    @SerializedName(JsonKey.VOUCHER_THEME)
    private String mVoucherTheme;

    @Expose
    @SerializedName(JsonKey.PAYMENT_OPTION_CODE)
    private String mPaymentOptionCode;

    @Expose
    @SerializedName(JsonKey.EMAIL)
    private String mEmail;

    @Expose
    @SerializedName(JsonKey.VOUCHER_USER_PHONE)
    private VoucherUserPhone mVoucherPhone;


    /**
     * Argument order differs from field and parcel order: the email comes before the phone object
     * and the payment code is last. So new BookingRecalculate(info, code, theme, email, phone,
     * payment) sets mPaymentOptionCode from the sixth argument.
     */
    public BookingRecalculate(BookingRequestInfo bookingRequestInfo, String voucherCode, String voucherTheme, String userEmail, VoucherUserPhone voucherPhone, String paymentCode) {

        mBookingRequestInfo = bookingRequestInfo;
        mVoucherCode = voucherCode;
        mVoucherTheme = voucherTheme;
        mPaymentOptionCode = paymentCode;
        mEmail = userEmail;
        mVoucherPhone = voucherPhone;
    }

    public BookingRequestInfo getBookingRequestInfo() {
        return mBookingRequestInfo;
    }

    public void setBookingRequestInfo(BookingRequestInfo bookingRequestInfo) {
        this.mBookingRequestInfo = bookingRequestInfo;
    }

    public String getVoucherCode() {
        return mVoucherCode;
    }

    public void setVoucherCode(String voucherCode) {
        this.mVoucherCode = voucherCode;
    }

    public String getPaymentOptionCode() {
        return mPaymentOptionCode;
    }

    public void setPaymentOptionCode(String paymentOptionCode) {
        this.mPaymentOptionCode = paymentOptionCode;
    }

    public String getEmail() {
        return mEmail;
    }

    public void setEmail(String email) {
        this.mEmail = email;
    }

    public VoucherUserPhone getVoucherPhone() {
        return mVoucherPhone;
    }

    public void setVoucherPhone(VoucherUserPhone voucherPhone) {
        this.mVoucherPhone = voucherPhone;
    }

    public String getVoucherTheme() {
        return mVoucherTheme;
    }

    /**
     * Takes any string. The VOUCHER_THEME constants below list the values web, phone, tablet and
     * any, but nothing here checks the argument against them.
     */
    public void setVoucherTheme(String themeType) {
        this.mVoucherTheme = themeType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Both nested objects may be null; writeParcelable records null and readParcelable returns
        // it. The four strings between them go through writeString.
        dest.writeParcelable(this.mBookingRequestInfo, 0);
        dest.writeString(this.mVoucherCode);
        dest.writeString(this.mVoucherTheme);
        dest.writeString(this.mPaymentOptionCode);
        dest.writeString(this.mEmail);
        dest.writeParcelable(this.mVoucherPhone, 0);
    }

    /**
     * Protected rather than private, so a subclass can build itself from a Parcel. The reads
     * follow the order of writeToParcel.
     */
    protected BookingRecalculate(Parcel in) {
        this.mBookingRequestInfo = in.readParcelable(BookingRequestInfo.class.getClassLoader());
        this.mVoucherCode = in.readString();
        this.mVoucherTheme = in.readString();
        this.mPaymentOptionCode = in.readString();
        this.mEmail = in.readString();
        this.mVoucherPhone = in.readParcelable(VoucherUserPhone.class.getClassLoader());
    }

    public static final Creator<BookingRecalculate> CREATOR = new Creator<BookingRecalculate>() {
        @Override
        public BookingRecalculate createFromParcel(Parcel source) {
            return new BookingRecalculate(source);
        }

        @Override
        public BookingRecalculate[] newArray(int size) {
            return new BookingRecalculate[size];
        }
    };



    /**
     * Public, unlike the key holders of the other booking classes, so code outside this class can
     * refer to these JSON names.
     */
    public static final class JsonKey {
        public static final String BOOKING_INFO_MODEL = "booking_info_model";
        public static final String VOUCHER_CODE = "voucher_code";
        public static final String VOUCHER_THEME = "voucher_theme";
        public static final String PAYMENT_OPTION_CODE = "payment_option_code";
        public static final String EMAIL = "email";
        public static final String VOUCHER_USER_PHONE = "voucher_user_phone";
    }

    /**
     * String values for the voucher theme field; DEFAULT maps to any.
     */
    public static final class VOUCHER_THEME {
        public static final String WEB = "web";
        public static final String PHONE = "phone";
        public static final String TABLET = "tablet";
        public static final String DEFAULT = "any";
    }
}
