/*
 * Parcelable Gson model of one payment option, which also implements IPaymentMethod. It holds nine
 * strings (code, label, description, image, payment type, payment method, provider id,
 * instructions and message), each read from its own snake_case JSON key and exposed by a plain
 * getter. The object has no public constructor; it comes from Gson or from a Parcel through
 * CREATOR.
 */
package com.lornenia.android.data.model.pojos.order;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PaymentOptionMethod implements IPaymentMethod, Parcelable {

    private static final class JsonKey {
        static final String CODE = "code";
        static final String LABEL = "label";
        static final String DESCRIPTION = "description";
        static final String IMAGE = "image";
        static final String PAYMENT_TYPE = "payment_type";
        static final String PAYMENT_METHOD = "payment_method";
        static final String PROVIDER_ID = "provider_id";
        static final String INSTRUCTIONS = "instructions";
        static final String MESSAGE = "message";
    }

    @Expose
    @SerializedName(JsonKey.CODE)
    String mCode;
    @Expose
    @SerializedName(JsonKey.LABEL)
    String mLabel;
    @Expose
    @SerializedName(JsonKey.DESCRIPTION)
    String mDescription;
    @Expose
    @SerializedName(JsonKey.IMAGE)
    String mImage;
    @Expose
    @SerializedName(JsonKey.PAYMENT_TYPE)
    String mPaymentType;
    @Expose
    @SerializedName(JsonKey.PAYMENT_METHOD)
    String mPaymentMethod;
    @Expose
    @SerializedName(JsonKey.PROVIDER_ID)
    String mProviderId;
    @Expose
    @SerializedName(JsonKey.INSTRUCTIONS)
    String mInstructions;
    @Expose
    @SerializedName(JsonKey.MESSAGE)
    String mMessage;

    public String getCode() {
        return mCode;
    }

    public String getLabel() {
        return mLabel;
    }

    public String getDescription() {
        return mDescription;
    }

    public String getImage() {
        return mImage;
    }

    public String getPaymentType() {
        return mPaymentType;
    }

    public String getPaymentMethod() {
        return mPaymentMethod;
    }

    public String getProviderId() {
        return mProviderId;
    }

    public String getInstructions() {
        return mInstructions;
    }

    public String getMessage() {
        return mMessage;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the nine strings in a fixed order, and the Parcel constructor reads the same nine in
     * the same order. A new field must be added at the same position in both, or every later value
     * is read into the wrong field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mCode);
        dest.writeString(mLabel);
        dest.writeString(mDescription);
        dest.writeString(mImage);
        dest.writeString(mPaymentType);
        dest.writeString(mPaymentMethod);
        dest.writeString(mProviderId);
        dest.writeString(mInstructions);
        dest.writeString(mMessage);
    }

    /**
     * Each readString consumes the next string written by writeToParcel, so the order of these
     * lines must match it one for one.
     */
    protected PaymentOptionMethod(Parcel in) {
        mCode = in.readString();
        mLabel = in.readString();
        mDescription = in.readString();
        mImage = in.readString();
        mPaymentType = in.readString();
        mPaymentMethod = in.readString();
        mProviderId = in.readString();
        mInstructions = in.readString();
        mMessage = in.readString();
    }

    /**
     * Used by Parcel when this option is restored from a Bundle or read as a nested Parcelable;
     * newArray only allocates an array of nulls.
     */
    public static final Parcelable.Creator<PaymentOptionMethod> CREATOR = new Parcelable.Creator<PaymentOptionMethod>() {
        @Override
        public PaymentOptionMethod createFromParcel(Parcel source) {
            return new PaymentOptionMethod(source);
        }

        @Override
        public PaymentOptionMethod[] newArray(int size) {
            return new PaymentOptionMethod[size];
        }
    };
}
