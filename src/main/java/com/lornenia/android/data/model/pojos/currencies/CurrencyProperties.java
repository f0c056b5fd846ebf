/*
 * Holds optional extra settings of a currency, whether it is a top currency and a maximum display
 * value, mapped by Gson from the JSON keys in JsonKey and carried through a Parcel inside
 * Currency.
 */
package com.lornenia.android.data.model.pojos.currencies;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CurrencyProperties implements Parcelable {

    /**
     * Boxed types let a missing JSON key stay null, and the getters pass that null on to callers.
     */
    @Expose
    @SerializedName(JsonKey.TOP_CURRENCY)
    Boolean mTopCurrency;

    @Expose
    @SerializedName(JsonKey.DEFAULT_MAX_PRICE)
    Integer mMaxValue;

    private static final class JsonKey {
        static final String TOP_CURRENCY = "is_top_currency";
        static final String DEFAULT_MAX_PRICE = "max_display_value";
    }

    public CurrencyProperties() {
    }

    public CurrencyProperties(Boolean topCurrency) {
        mTopCurrency = topCurrency;
    }

    public Boolean isTopCurrency() {
        return mTopCurrency;
    }

    public void setTopCurrency(Boolean topCurrency) {
        mTopCurrency = topCurrency;
    }

    public Integer getMaxValue() {
        return mMaxValue;
    }

    public void setMaxValue(Integer maxValue) {
        mMaxValue = maxValue;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Nulls are folded to defaults here: properties with both fields null come back from a
        // Parcel as false and 0, never null, and a stored false or 0 reads back the same way.
        dest.writeByte((byte) ((mTopCurrency != null && mTopCurrency) ? 1 : 0));
        dest.writeInt(mMaxValue != null ? mMaxValue : 0);
    }

    public static final Creator<CurrencyProperties> CREATOR = new Creator<CurrencyProperties>() {
        @Override
        public CurrencyProperties createFromParcel(Parcel in) {
            return new CurrencyProperties(in);
        }

        @Override
        public CurrencyProperties[] newArray(int size) {
            return new CurrencyProperties[size];
        }
    };

    private CurrencyProperties(Parcel in) {
        mTopCurrency = in.readByte() != 0;
        mMaxValue = in.readInt();
    }
}
