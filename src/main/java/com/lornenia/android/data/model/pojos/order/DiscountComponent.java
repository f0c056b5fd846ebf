/*
 * Parcelable Gson model of one discount, with a key, an amount and a voucher code taken from
 * "key", "discount_amount" and "voucher_code". All three are kept as strings.
 */
package com.lornenia.android.data.model.pojos.order;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DiscountComponent implements Parcelable {

    private static final class JsonKey {
        static final String KEY = "key";
        static final String DISCOUNT_AMOUNT = "discount_amount";
        static final String VOUCHER_CODE = "voucher_code";
    }

    @Expose
    @SerializedName(JsonKey.KEY)
    String mKey;
    @Expose
    @SerializedName(JsonKey.DISCOUNT_AMOUNT)
    String mDiscountAmount;
    @Expose
    @SerializedName(JsonKey.VOUCHER_CODE)
    String mVoucherCode;

    public String getKey() {
        return mKey;
    }

    public String getDiscountAmount() {
        return mDiscountAmount;
    }

    public String getVoucherCode() {
        return mVoucherCode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is key, amount, then voucher code, and the Parcel constructor reads the
        // three in exactly that order.
        dest.writeString(mKey);
        dest.writeString(mDiscountAmount);
        dest.writeString(mVoucherCode);
    }

    /**
     * Restores the three strings in write order; any of them can be null if it was null when
     * written.
     */
    protected DiscountComponent(Parcel in) {
        mKey = in.readString();
        mDiscountAmount = in.readString();
        mVoucherCode = in.readString();
    }

    public static final Parcelable.Creator<DiscountComponent> CREATOR = new Parcelable.Creator<DiscountComponent>() {
        @Override
        public DiscountComponent createFromParcel(Parcel source) {
            return new DiscountComponent(source);
        }

        @Override
        public DiscountComponent[] newArray(int size) {
            return new DiscountComponent[size];
        }
    };
}
