/*
 * Describes a currency returned by the server (its URI, code, name, active flag, decimal places
 * and extra properties) and lets it travel through a Parcel or Java serialization. Besides the
 * JSON fields it keeps a local list-item type, NORMAL_TYPE or DIVIDER_TYPE, set through the
 * chainable setType, and it offers a comparator that sorts currencies by name.
 */
package com.lornenia.android.data.model.pojos.currencies;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Comparator;

public class Currency implements Parcelable, Serializable {

    /**
     * Values for mType; since an int field starts at 0, any Currency whose type was never set
     * counts as NORMAL_TYPE.
     */
    public static final int DIVIDER_TYPE = 1;
    public static final int NORMAL_TYPE = 0;


    @Expose
    @SerializedName(JsonKey.URI)
    String mUri;

    @Expose
    @SerializedName(JsonKey.CODE)
    String mCode;

    @Expose
    @SerializedName(JsonKey.NAME)
    String mName;

    @Expose
    @SerializedName(JsonKey.ACTIVE)
    boolean mActive;

    @Expose
    @SerializedName(JsonKey.DECIMAL_PLACES)
    int mDecimalPlaces;

    @Expose
    @SerializedName(JsonKey.PROPERTIES)
    CurrencyProperties mCurrencyProperties;

    private int mType;

    private static final class JsonKey {
        static final String URI = "uri";
        static final String CODE = "code";
        static final String NAME = "name";
        static final String ACTIVE = "active";
        static final String DECIMAL_PLACES = "decimal_places";
        static final String PROPERTIES = "properties";
    }

    public Currency(String uri, String code, String name, boolean active, int decimalPlaces, CurrencyProperties mCurrencyProperties) {
        mUri = uri;
        mCode = code;
        mName = name;
        mActive = active;
        mDecimalPlaces = decimalPlaces;
        this.mCurrencyProperties = mCurrencyProperties;
    }

    public Currency() {
        mType = NORMAL_TYPE;
    }


    public String getUri() {
        return mUri;
    }

    public String getCode() {
        return mCode;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    public boolean isActive() {
        return mActive;
    }

    public int getDecimalPlaces() {
        return mDecimalPlaces;
    }

    public CurrencyProperties getCurrencyProperties() {
        return mCurrencyProperties;
    }


    public void setUri(String uri) {
        mUri = uri;
    }

    public void setCode(String code) {
        mCode = code;
    }

    public void setActive(boolean active) {
        mActive = active;
    }

    public void setDecimalPlaces(int decimalPlaces) {
        mDecimalPlaces = decimalPlaces;
    }

    public int getType() {
        return mType;
    }

    /**
     * Returns this so the type can be set inline, as in new Currency().setType(DIVIDER_TYPE).
     */
    public Currency setType(int type) {
        mType = type;
        return this;
    }


    public static Comparator<Currency> getCurrencyComparator() {
        return new Comparator<Currency>() {
            @Override
            public int compare(final Currency o1, final Currency o2) {
                // When either currency or either name is null, the pair compares as equal instead
                // of throwing a NullPointerException. Names compare with String.compareTo, which
                // is case-sensitive: "Euro" against "Dollar" gives a positive value, so Dollar
                // sorts first, while "euro" sorts after "Zloty".
                if (o1 != null && o2 != null && o1.getName() != null && o2.getName() != null) {
                    return o1.getName().compareTo(o2.getName());
                }
                return 0;
            }
        };
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mUri);
        dest.writeString(mCode);
        dest.writeString(mName);
        // The boolean goes out as one byte, 1 or 0, and the Parcel constructor maps any non-zero
        // byte back to true.
        dest.writeByte((byte) (mActive ? 1 : 0));
        dest.writeInt(mDecimalPlaces);
        // Written with its class name so that readParcelable can rebuild it with the
        // CurrencyProperties class loader; a null value reads back as null.
        dest.writeParcelable(mCurrencyProperties, flags);
    }

    public static final Creator<Currency> CREATOR = new Creator<Currency>() {
        @Override
        public Currency createFromParcel(Parcel in) {
            return new Currency(in);
        }

        @Override
        public Currency[] newArray(int size) {
            return new Currency[size];
        }
    };

    private Currency(Parcel in) {
        mUri = in.readString();
        mCode = in.readString();
        mName = in.readString();
        mActive = in.readByte() != 0;
        mDecimalPlaces = in.readInt();
        mCurrencyProperties = in.readParcelable(CurrencyProperties.class.getClassLoader());
    }


}
