/*
 * Gson-mapped description of how to carry out a payment: a method, an address, a callback name, a
 * payment token and an array of PaymentActionValue entries. Gson builds it from the JsonKey names,
 * or the public constructor does, and there are no setters. writeToParcel and the private Parcel
 * constructor pass the four strings and then the array across Parcels, in one fixed order that
 * both sides must keep.
 */
package com.lornenia.android.data.model.pojos.booking;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PaymentAction implements Parcelable {

    @Expose
    @SerializedName(JsonKey.METHOD)
    String method;
    @Expose
    @SerializedName(JsonKey.ADDRESS)
    String address;
    @Expose
    @SerializedName(JsonKey.CALLBACK_ADDRESS_NAME)
    String callback;
    @Expose
    @SerializedName(JsonKey.PAYMENT_TOKEN)
    String token;
    @Expose
    @SerializedName(JsonKey.VALUES)
    PaymentActionValue values[];

    public PaymentAction(String method, String address, String callback, String token, PaymentActionValue[] values) {
        this.method = method;
        this.address = address;
        this.callback = callback;
        this.token = token;
        this.values = values;
    }

    public String getMethod() {
        return method;
    }

    public String getAddress() {
        return address;
    }

    public String getCallback() {
        return callback;
    }

    public String getToken() {
        return token;
    }

    /**
     * Returns the stored array itself, not a copy, so a caller that changes its elements changes
     * this object.
     */
    public PaymentActionValue[] getValues() {
        return values;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(method);
        parcel.writeString(address);
        parcel.writeString(callback);
        parcel.writeString(token);
        // Each element is written with its class name, which is why the reader must supply
        // PaymentActionValue's class loader to rebuild the elements.
        parcel.writeParcelableArray(values, 0);
    }

    public static final Creator<PaymentAction> CREATOR = new Creator<PaymentAction>() {
        @Override
        public PaymentAction createFromParcel(Parcel in) {
            return new PaymentAction(in);
        }

        @Override
        public PaymentAction[] newArray(int size) {
            return new PaymentAction[size];
        }
    };

    private PaymentAction(Parcel in) {
        method = in.readString();
        address = in.readString();
        callback = in.readString();
        token = in.readString();
        // readParcelableArray returns a Parcelable[], which cannot be cast to PaymentActionValue[]
        // as a whole, so the loop copies and casts each element in turn. For example, three
        // elements read back yield a new PaymentActionValue[3]. If the array read back is null,
        // values stays null.
        Parcelable tmp[] = in.readParcelableArray(PaymentActionValue.class.getClassLoader());
        if (tmp != null) {
            values = new PaymentActionValue[tmp.length];
            for (int i = 0; i < tmp.length; i++) {
                values[i] = (PaymentActionValue) tmp[i];
            }
        }
    }

    public static final class JsonKey {
        public static final String METHOD = "method";
        public static final String ADDRESS = "address";
        public static final String CALLBACK_ADDRESS_NAME = "callback_address_name";
        public static final String PAYMENT_TOKEN = "payment_token";
        public static final String VALUES = "values";
    }
}
