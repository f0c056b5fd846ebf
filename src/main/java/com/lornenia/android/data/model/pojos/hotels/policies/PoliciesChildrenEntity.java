/*
 * Holds a hotel's child policy: rolling-bed and crib availability with their fees, a maximum age
 * and a free-stay flag. Unlike the other policy entities here, it has setters for every field, so
 * a caller can build or adjust one without JSON. It is parcelled as three ints and three flag
 * bytes interleaved in declaration order, and the parcel constructor reads them back in exactly
 * that order.
 */
package com.lornenia.android.data.model.pojos.hotels.policies;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PoliciesChildrenEntity implements Parcelable
{
    /**
     * Fees are whole ints with no unit or currency attached here. A missing key leaves the value
     * at 0, which can't be told apart from a zero fee.
     */
    @Expose
    @SerializedName(JsonKey.ROLLING_BED_FEE)
    int rolling_bed_fee;

    @Expose
    @SerializedName(JsonKey.FRE_STAY)
    boolean free_stay;

    @Expose
    @SerializedName(JsonKey.CRIB_FREE)
    int crib_fee;

    @Expose
    @SerializedName(JsonKey.MAX_AGE)
    int max_age;

    @Expose
    @SerializedName(JsonKey.ROLLING_BED)
    boolean rolling_bed;

    @Expose
    @SerializedName(JsonKey.CRIB_AVAILABLE)
    boolean crib_available;

    public int getRolling_bed_fee()
    {
        return rolling_bed_fee;
    }

    public boolean isFree_stay()
    {
        return free_stay;
    }

    public int getCrib_fee()
    {
        return crib_fee;
    }

    public int getMax_age()
    {
        return max_age;
    }

    public boolean isRolling_bed()
    {
        return rolling_bed;
    }

    public boolean isCrib_available()
    {
        return crib_available;
    }

    public void setFree_stay(boolean free_stay)
    {
        this.free_stay = free_stay;
    }

    public void setRolling_bed_fee(int rolling_bed_fee)
    {
        this.rolling_bed_fee = rolling_bed_fee;
    }

    public void setCrib_fee(int crib_fee)
    {
        this.crib_fee = crib_fee;
    }

    public void setMax_age(int max_age)
    {
        this.max_age = max_age;
    }

    public void setRolling_bed(boolean rolling_bed)
    {
        this.rolling_bed = rolling_bed;
    }

    public void setCrib_available(boolean crib_available)
    {
        this.crib_available = crib_available;
    }

    /**
     * The public no-argument constructor gives Gson an instance to fill; together with the
     * setters, it also lets code build one directly.
     */
    public PoliciesChildrenEntity()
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
        // The writes must keep this exact sequence (an int, a byte, two ints, two bytes), because
        // swapping any two would make each later read return another field's value.
        parcel.writeInt(this.rolling_bed_fee);
        parcel.writeByte(this.free_stay ? (byte) 1 : (byte) 0);
        parcel.writeInt(this.crib_fee);
        parcel.writeInt(this.max_age);
        parcel.writeByte(this.rolling_bed ? (byte) 1 : (byte) 0);
        parcel.writeByte(this.crib_available ? (byte) 1 : (byte) 0);
    }

    public static final Creator<PoliciesChildrenEntity> CREATOR = new Creator<PoliciesChildrenEntity>()
    {
        @Override
        public PoliciesChildrenEntity createFromParcel(Parcel parcel)
        {
            return new PoliciesChildrenEntity(parcel);
        }

        @Override
        public PoliciesChildrenEntity[] newArray(int i)
        {
            return new PoliciesChildrenEntity[i];
        }
    };

    private PoliciesChildrenEntity(Parcel parcel)
    {
        this.rolling_bed_fee = parcel.readInt();
        // A non-zero byte reads as true, so the 1 and 0 bytes written above round-trip to the
        // original flags.
        this.free_stay = parcel.readByte() != 0;
        this.crib_fee = parcel.readInt();
        this.max_age = parcel.readInt();
        this.rolling_bed = parcel.readByte() != 0;
        this.crib_available = parcel.readByte() != 0;
    }

    private static final class JsonKey
    {
        static final String ROLLING_BED_FEE = "rolling_bed_fee";

        static final String FRE_STAY = "free_stay";

        static final String CRIB_FREE = "crib_fee";

        static final String MAX_AGE = "max_age";

        static final String ROLLING_BED = "rolling_bed";

        static final String CRIB_AVAILABLE = "crib_available";
    }
}
