/*
 * Holds a booking's payment choice: a method code, a label and an optional pre-payment method
 * object, all mapped to JSON by Gson and carried as a Parcelable. The constructor sets only method
 * and label, so the pre-payment method stays null until setPrePaymentMethod is called.
 * writeToParcel and the private Parcel constructor share one field order.
 */
package com.lornenia.android.data.model.pojos.booking;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lornenia.android.data.model.pojos.order.PaymentOptionMethod;

public class BookingPayment implements Parcelable {

    public void setMethod(String method) {
        mMethod = method;
    }

    public void setLabel(String label) {
        mLabel = label;
    }

    public PaymentOptionMethod getPrePaymentMethod() {
        return mPrePaymentMethod;
    }

    public void setPrePaymentMethod(PaymentOptionMethod prePaymentMethod) {
        mPrePaymentMethod = prePaymentMethod;
    }

    @Expose
    @SerializedName(JsonKey.METHOD)
    String mMethod;
    @Expose
    @SerializedName(JsonKey.LABEL)
    String mLabel;
    /**
     * Nested object under prepayment_method; it may be null, and writeParcelable and
     * readParcelable carry that null through.
     */
    @Expose
    @SerializedName(JsonKey.PRE_PAYMENT_METHOD)
    PaymentOptionMethod mPrePaymentMethod;

    public BookingPayment(String method, String label) {
        this.mMethod = method;
        this.mLabel = label;
    }

    public String getMethod() {
        return mMethod;
    }

    public String getLabel() {
        return mLabel;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mMethod);
        dest.writeString(this.mLabel);
        // writeParcelable stores the class name ahead of the contents, and the reader uses
        // PaymentOptionMethod's class loader to find that class again.
        dest.writeParcelable(this.mPrePaymentMethod, 0);
    }

    private BookingPayment(Parcel in) {
        this.mMethod = in.readString();
        this.mLabel = in.readString();
        this.mPrePaymentMethod = in.readParcelable(PaymentOptionMethod.class.getClassLoader());
    }

    public static final Parcelable.Creator<BookingPayment> CREATOR = new Parcelable.Creator<BookingPayment>() {
        @Override
        public BookingPayment createFromParcel(Parcel source) {
            return new BookingPayment(source);
        }

        @Override
        public BookingPayment[] newArray(int size) {
            return new BookingPayment[size];
        }
    };

    private static final class JsonKey {
        static final String METHOD = "method";
        static final String LABEL = "label";
        static final String PRE_PAYMENT_METHOD = "prepayment_method";
    }
}
