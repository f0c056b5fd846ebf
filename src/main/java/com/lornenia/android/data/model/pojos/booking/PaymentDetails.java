/*
 * Holds the payment choice made for a booking: a token and a payment option code that Gson maps to
 * JSON, plus an option type that is kept locally. Unlike the other models here, its fields can be
 * changed through setters, so a caller can create it with only a token and fill in the rest later.
 * All three fields, including the local type, go into the Parcel, so they survive being passed
 * between components.
 */
package com.lornenia.android.data.model.pojos.booking;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PaymentDetails implements Parcelable {

    @Expose
    @SerializedName(PaymentDetails.JsonKey.TOKEN)
    String mToken;
    @Expose
    @SerializedName(PaymentDetails.JsonKey.PAYMENT_OPTION_CODE)
    String mPaymentOptionCode;
    // payment option type - not send to server
    String mPaymentOptionType;

    /**
     * Known option-type strings; the setters and constructor accept any string, since nothing here
     * checks the type against these values.
     */
    public static final String TYPE_AT_HOTEL = "pay_at_hotel";
    public static final String TYPE_CREDITCARD = "cc";
    public static final String TYPE_MOBILE_MONEY = "mobile_payments";
    public static final String TYPE_TEST_PAYMENT = "test_payment";

    public PaymentDetails(String token){
        mToken = token;
    }

    public PaymentDetails(String token, String paymentOptionCode, String paymentOptionType){
        mToken = token;
        mPaymentOptionCode = paymentOptionCode;
        mPaymentOptionType = paymentOptionType;
    }

    public String getToken() {
        return mToken;
    }

    public void setToken(String token) {
        mToken = token;
    }

    public String getPaymentOptionCode() {
        return mPaymentOptionCode;
    }

    public void setPaymentOptionCode(String paymentOptionCode) {
        mPaymentOptionCode = paymentOptionCode;
    }

    public String getPaymentOptionType() {
        return mPaymentOptionType;
    }

    public void setPaymentOptionType(String paymentOptionType) {
        mPaymentOptionType = paymentOptionType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(mToken);
        parcel.writeString(mPaymentOptionCode);
        parcel.writeString(mPaymentOptionType);
    }

    public static final Creator<PaymentDetails> CREATOR = new Creator<PaymentDetails>() {
        @Override
        public PaymentDetails createFromParcel(Parcel in) {
            return new PaymentDetails(in);
        }

        @Override
        public PaymentDetails[] newArray(int size) {
            return new PaymentDetails[size];
        }
    };

    private PaymentDetails(Parcel in) {
        mToken = in.readString();
        mPaymentOptionCode = in.readString();
        mPaymentOptionType = in.readString();
    }

    /**
     * This class is private, so these key names are visible only to the annotations in this class.
     */
    private static final class JsonKey {
        static final String TOKEN = "token";
        static final String PAYMENT_OPTION_CODE = "payment_option_code";
    }
}
