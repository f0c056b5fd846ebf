/*
 * Models check-in and check-out times, the payment, pet and child policies, the ID and deposit
 * flags, and free text for other rules. Gson fills the fields from the JsonKey names. Setters
 * exist only for the children and payment-method objects, so only those two can be replaced after
 * parsing. The Parcelable side writes nine values in one fixed order (three strings, three nested
 * objects, two flag bytes and a final string), and the private constructor reads them back in that
 * same order.
 */
package com.lornenia.android.data.model.pojos.hotels.policies;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Policies pojo defining all necessary rules and guidelines associated with hotel
 */

public class HotelPolicies implements Parcelable
{
    /**
     * Check-in and check-out values are kept as the strings received; nothing here parses them as
     * times.
     */
    @Expose
    @SerializedName(JsonKey.CHECKIN_LATEST)
    String mCheckinLatest;

    @Expose
    @SerializedName(JsonKey.CHECKIN_EARLIEST)
    String mCheckinEarliest;

    @Expose
    @SerializedName(JsonKey.CHECKOUT)
    String mCheckOut;

    @Expose
    @SerializedName(JsonKey.PAYMENT_METHODS)
    PoliciesPaymentMethodsEntity mHotelPaymentMethods;

    @Expose
    @SerializedName(JsonKey.PETS)
    PoliciesPetsEntity mPets;

    @Expose
    @SerializedName(JsonKey.CHILDREN)
    PoliciesChildrenEntity children;

    /**
     * Primitive flags stay false when the JSON key is absent, since Gson leaves such fields at
     * their default.
     */
    @Expose
    @SerializedName(JsonKey.ID_REQUIRED)
    boolean mIdRequired;

    @Expose
    @SerializedName(JsonKey.DEPOSIT_REQUIRED)
    boolean mDepositRequired;

    @Expose
    @SerializedName(JsonKey.OTHER_POLICIES)
    String mOther;

    public boolean isDepositRequired()
    {
        return mDepositRequired;
    }

    public String getCheckinLatest()
    {
        return mCheckinLatest;
    }

    public String getCheckinEarliest()
    {
        return mCheckinEarliest;
    }

    public String getCheckOut()
    {
        return mCheckOut;
    }

    public PoliciesPaymentMethodsEntity getHotelPaymentMethods()
    {
        return mHotelPaymentMethods;
    }

    public PoliciesPetsEntity getPets()
    {
        return mPets;
    }

    public PoliciesChildrenEntity getChildren()
    {
        return children;
    }

    public boolean isIdRequired()
    {
        return mIdRequired;
    }

    public String getOther()
    {
        return mOther;
    }

    public void setChildren(PoliciesChildrenEntity children)
    {
        this.children = children;
    }

    public void setHotelPaymentMethods(PoliciesPaymentMethodsEntity hotelPaymentMethods)
    {
        this.mHotelPaymentMethods = hotelPaymentMethods;
    }

    /**
     * The public no-argument constructor gives Gson an instance to fill; all fields start null or
     * false.
     */
    public HotelPolicies()
    {
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i)
    {
        parcel.writeString(mCheckinLatest);
        parcel.writeString(mCheckinEarliest);
        parcel.writeString(mCheckOut);
        // Nested policy objects are written with flag 0; a null object is written as a null marker
        // and read back as null.
        parcel.writeParcelable(mHotelPaymentMethods, 0);
        parcel.writeParcelable(mPets, 0);
        parcel.writeParcelable(children, 0);
        // Each boolean takes one byte, 1 for true and 0 for false; the reader treats any non-zero
        // byte as true.
        parcel.writeByte((byte) (mIdRequired ? 1 : 0));
        parcel.writeByte((byte) (mDepositRequired ? 1 : 0));
        parcel.writeString(mOther);
    }

    public static final Parcelable.Creator<HotelPolicies> CREATOR = new Parcelable.Creator<HotelPolicies>()
    {
        @Override
        public HotelPolicies createFromParcel(Parcel parcel)
        {
            return new HotelPolicies(parcel);
        }

        @Override
        public HotelPolicies[] newArray(int i)
        {
            return new HotelPolicies[i];
        }
    };

    private HotelPolicies(Parcel parcel)
    {
        mCheckinLatest = parcel.readString();
        mCheckinEarliest = parcel.readString();
        mCheckOut = parcel.readString();
        // Each nested read uses the class loader of its expected type, so the class name stored by
        // writeParcelable can be resolved.
        mHotelPaymentMethods = parcel.readParcelable(PoliciesPaymentMethodsEntity.class.getClassLoader());
        mPets = parcel.readParcelable(PoliciesPetsEntity.class.getClassLoader());
        children = parcel.readParcelable(PoliciesChildrenEntity.class.getClassLoader());
        mIdRequired = parcel.readByte() != 0;
        mDepositRequired = parcel.readByte() != 0;
        mOther = parcel.readString();
    }

    private static final class JsonKey
    {
        static final String CHECKIN_LATEST = "checkin_latest";

        static final String CHECKIN_EARLIEST = "checkin_earliest";

        static final String CHECKOUT = "checkout";

        static final String PAYMENT_METHODS = "payment_methods";

        static final String PETS = "pets";

        static final String CHILDREN = "children";

        static final String ID_REQUIRED = "id_required";

        static final String DEPOSIT_REQUIRED = "deposit_required";

        static final String OTHER_POLICIES = "other";
    }
}
