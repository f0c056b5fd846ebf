/*
 * Holds one labelled price line from an order's pricing JSON. Its key, type, label, percentage and
 * both amounts are kept as raw strings, with an optional list of sub-lines of the same type, so
 * one instance can be the root of a tree. Gson fills the fields by the names in JsonKey. The
 * Parcelable methods flatten the same fields, children included, into a Parcel, and CREATOR
 * rebuilds them by reading in the same order.
 */
package com.lornenia.android.data.model.pojos.order;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PriceComponents implements Parcelable {

    /**
     * JSON wire names that Gson reads and writes by; the Java field names can change freely, but
     * these strings must match the JSON.
     */
    private static final class JsonKey {
        static final String KEY = "key";
        static final String TYPE = "type";
        static final String LABEL = "label";
        static final String PERCENTAGE = "percentage";
        static final String AMOUNT = "amount";
        static final String AMOUNT_HOTEL_CURRENCY = "amount_in_hotel_currency";
        static final String DETAILS = "details";
    }

    @Expose
    @SerializedName(value = JsonKey.KEY)
    private String mKey;
    @Expose
    @SerializedName(value = JsonKey.TYPE)
    private String mType;
    @Expose
    @SerializedName(value = JsonKey.LABEL)
    private String mLabel;
    @Expose
    @SerializedName(value = JsonKey.PERCENTAGE)
    private String mPercentage;
    @Expose
    @SerializedName(value = JsonKey.AMOUNT)
    private String mAmount;
    @Expose
    @SerializedName(value = JsonKey.AMOUNT_HOTEL_CURRENCY)
    private String mAmountHotelCurrency;
    /**
     * Nested lines of this same type, null when the key is absent; each child can hold its own
     * details, so depth is set by the data alone.
     */
    @Expose
    @SerializedName(value = JsonKey.DETAILS)
    private List<PriceComponents> mDetails;

    public String getKey() {
        return mKey;
    }

    public void setKey(String key) {
        mKey = key;
    }

    public String getType() {
        return mType;
    }

    public void setType(String type) {
        mType = type;
    }

    public String getLabel() {
        return mLabel;
    }

    public void setLabel(String label) {
        mLabel = label;
    }

    public String getPercentage() {
        return mPercentage;
    }

    public void setPercentage(String percentage) {
        mPercentage = percentage;
    }

    public String getAmount() {
        return mAmount;
    }

    public void setAmount(String amount) {
        mAmount = amount;
    }

    public void setAmountHotelCurrency(String amount) {
        mAmountHotelCurrency = amount;
    }

    public String getAmountHotelCurrency() {
        return mAmountHotelCurrency;
    }

    /**
     * Returns the stored list itself, so a caller's edits to it show up in this object and in the
     * next parcel written.
     */
    public List<PriceComponents> getDetails() {
        return mDetails;
    }

    public void setDetails(List<PriceComponents> details) {
        mDetails = details;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Order here must match the Parcel constructor field for field, because a Parcel carries no
     * names. For a line with two leaf details, this writes six strings, then the count 2, then for
     * each child a non-null marker, its six strings and -1 for its null list.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mKey);
        dest.writeString(mType);
        dest.writeString(mLabel);
        dest.writeString(mPercentage);
        dest.writeString(mAmount);
        dest.writeString(mAmountHotelCurrency);
        dest.writeTypedList(mDetails);
    }

    public PriceComponents() {
    }

    /**
     * Reads back in the order writeToParcel wrote. createTypedArrayList recurses through CREATOR
     * for each child and returns null where a null list was written.
     */
    private PriceComponents(Parcel in) {
        mKey = in.readString();
        mType = in.readString();
        mLabel = in.readString();
        mPercentage = in.readString();
        mAmount = in.readString();
        mAmountHotelCurrency = in.readString();
        mDetails = in.createTypedArrayList(PriceComponents.CREATOR);
    }

    /**
     * Android rebuilds instances and arrays through this; PriceDetails also passes it to
     * createTypedArrayList for its component list.
     */
    public static final Parcelable.Creator<PriceComponents> CREATOR = new Parcelable.Creator<PriceComponents>() {
        @Override
        public PriceComponents createFromParcel(Parcel source) {
            return new PriceComponents(source);
        }

        @Override
        public PriceComponents[] newArray(int size) {
            return new PriceComponents[size];
        }
    };
}
