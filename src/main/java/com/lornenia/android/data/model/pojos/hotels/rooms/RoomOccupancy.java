/*
 * Holds a standard and a maximum occupancy as ints, which Gson fills and which are 0 when their
 * keys are missing. It does not implement Parcelable, so unlike the other models here it cannot be
 * written to a Parcel.
 */
package com.lornenia.android.data.model.pojos.hotels.rooms;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RoomOccupancy {

    @SerializedName(value = JsonKey.STANDARD) @Expose int mStandard;
    @SerializedName(value = JsonKey.MAX) @Expose int mMax;

    public int getStandard() {
        return mStandard;
    }

    public int getMax() {
        return mMax;
    }

    private static final class JsonKey{
        static final String STANDARD = "standard";
        static final String MAX = "max";
    }
}
