/*
 * Read-only set of hotel description texts, one string for each section (hotel, dining,
 * recreation, spa, area, additional), filled by Gson from matching JSON keys. It has no setters
 * and is not Parcelable, so it is passed around only as a plain object.
 */
package com.lornenia.android.data.model.pojos.hotels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class HotelDescriptions {

    /**
     * Each section is kept as raw text with no formatting applied; any section missing from the
     * JSON stays null.
     */
    @Expose
    @SerializedName(JsonKey.HOTEL)
    String mHotel;

    @Expose
    @SerializedName(JsonKey.DINING)
    String mDining;

    @Expose
    @SerializedName(JsonKey.RECREATION)
    String mRecreation;

    @Expose
    @SerializedName(JsonKey.SPA)
    String mSpa;

    @Expose
    @SerializedName(JsonKey.AREA)
    String mArea;

    @Expose
    @SerializedName(JsonKey.ADDITIONAL)
    String mAdditional;

    public String getHotel() {
        return mHotel;
    }

    public String getDining() {
        return mDining;
    }

    public String getRecreation() {
        return mRecreation;
    }

    public String getSpa() {
        return mSpa;
    }

    public String getArea() {
        return mArea;
    }

    public String getAdditional() {
        return mAdditional;
    }

    private static final class JsonKey {
        static final String HOTEL = "hotel";
        static final String DINING = "dining";
        static final String RECREATION = "recreation";
        static final String SPA = "spa";
        static final String AREA = "area";
        static final String ADDITIONAL = "additional";
    }

}
