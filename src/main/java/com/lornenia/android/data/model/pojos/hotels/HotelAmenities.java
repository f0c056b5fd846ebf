/*
 * Read-only amenity entry built by Gson from JSON: a code, a free flag, display text and a nested
 * group. It has getters only and is not Parcelable.
 */
package com.lornenia.android.data.model.pojos.hotels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class HotelAmenities {

    @Expose
    @SerializedName(JsonKey.CODE)
    String mCode;

    /**
     * False when the JSON has no free key, so a missing flag reads as not free.
     */
    @Expose
    @SerializedName(JsonKey.FREE)
    boolean mFree;

    @Expose
    @SerializedName(JsonKey.GROUP)
    HotelAmenitiesGroup mHotelAmenitiesGroup;

    @Expose
    @SerializedName(JsonKey.TEXT)
    String mText;

    public String getCode() {
        return mCode;
    }

    public String getText() {
        return mText;
    }

    public HotelAmenitiesGroup getHotelAmenitiesGroup() {
        return mHotelAmenitiesGroup;
    }

    public boolean isFree() {
        return mFree;
    }



    private static final class JsonKey {
        static final String CODE = "code";
        static final String FREE = "free";
        static final String GROUP = "group";
        static final String TEXT = "text";
    }

}
