/*
 * Records which payment methods a hotel accepts as seven boolean flags, including cash, corporate
 * checks and an only_national_local flag, all read-only after Gson fills them. The parcel form is
 * seven bytes, one per flag, and the parcel constructor reads them in the order writeToParcel
 * writes them.
 */
package com.lornenia.android.data.model.pojos.hotels.policies;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PoliciesPaymentMethodsEntity implements Parcelable
{
    /**
     * Each flag is false unless the JSON sets it to true, because Gson leaves absent keys at the
     * primitive default.
     */
    @Expose
    @SerializedName(JsonKey.VISA)
    boolean visa;

    @Expose
    @SerializedName(JsonKey.DINERS_CLUB)
    boolean diners_club;

    @Expose
    @SerializedName(JsonKey.MASTERCARD)
    boolean mastercard;

    @Expose
    @SerializedName(JsonKey.CORPORATE_CHECKS)
    boolean corporate_checks;

    @Expose
    @SerializedName(JsonKey.AMEX)
    boolean amex;

    @Expose
    @SerializedName(JsonKey.CASH)
    boolean cash;

    @Expose
    @SerializedName(JsonKey.ONLY_NATIONAL_LOCAL)
    boolean only_national_local;

    public boolean isDinersClub()
    {
        return diners_club;
    }

    public boolean isMastercard()
    {
        return mastercard;
    }

    public boolean isCorporateChecks()
    {
        return corporate_checks;
    }

    public boolean isAmex()
    {
        return amex;
    }

    public boolean isCash()
    {
        return cash;
    }

    public boolean isOnlyNationalLocal()
    {
        return only_national_local;
    }

    public boolean isVisa()
    {
        return visa;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i)
    {
        // The write order, diners_club first and visa last, differs from the field declaration
        // order. Only the reader's order has to match it, so any new flag must be added at the
        // same position on both sides.
        parcel.writeByte(this.diners_club ? (byte) 1 : (byte) 0);
        parcel.writeByte(this.mastercard ? (byte) 1 : (byte) 0);
        parcel.writeByte(this.corporate_checks ? (byte) 1 : (byte) 0);
        parcel.writeByte(this.amex ? (byte) 1 : (byte) 0);
        parcel.writeByte(this.cash ? (byte) 1 : (byte) 0);
        parcel.writeByte(this.only_national_local ? (byte) 1 : (byte) 0);
        parcel.writeByte((byte) (this.visa ? 1 : 0));
    }

    public static final Creator<PoliciesPaymentMethodsEntity> CREATOR = new Creator<PoliciesPaymentMethodsEntity>()
    {
        @Override
        public PoliciesPaymentMethodsEntity createFromParcel(Parcel parcel)
        {
            return new PoliciesPaymentMethodsEntity(parcel);
        }

        @Override
        public PoliciesPaymentMethodsEntity[] newArray(int i)
        {
            return new PoliciesPaymentMethodsEntity[i];
        }
    };

    /**
     * The public no-argument constructor gives Gson an instance to fill, with every flag starting
     * false.
     */
    public PoliciesPaymentMethodsEntity()
    {
    }

    private PoliciesPaymentMethodsEntity(Parcel parcel)
    {
        this.diners_club = parcel.readByte() != 0;
        this.mastercard = parcel.readByte() != 0;
        this.corporate_checks = parcel.readByte() != 0;
        this.amex = parcel.readByte() != 0;
        this.cash = parcel.readByte() != 0;
        this.only_national_local = parcel.readByte() != 0;
        // visa is read last because it is written last; reading it first would shift every flag by
        // one.
        this.visa = parcel.readByte() != 0;
    }

    private static final class JsonKey
    {
        static final String VISA = "visa";

        static final String DINERS_CLUB = "diners_club";

        static final String MASTERCARD = "mastercard";

        static final String CORPORATE_CHECKS = "corporate_checks";

        static final String AMEX = "amex";

        static final String CASH = "cash";

        static final String ONLY_NATIONAL_LOCAL = "only_national_local";


    }
}
