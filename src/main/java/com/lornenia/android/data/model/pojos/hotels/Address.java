/*
 * Holds a hotel address parsed by Gson: street, zip code, city name, country code and coordinates.
 * It has getters only, with no setters, no constructors and no Parcelable support, so the values
 * come solely from deserialization.
 */
package com.lornenia.android.data.model.pojos.hotels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lornenia.android.data.model.pojos.common.Coordinates;

public class Address {
    /**
     * The JSON key "address" maps to mStreetAddress.
     */
    @Expose @SerializedName(JsonKey.ADDRESS) String mStreetAddress;
    @Expose @SerializedName(JsonKey.ZIP_CODE) String mZipCode;
    @Expose @SerializedName(JsonKey.CITY_NAME) String mCityName;
    @Expose @SerializedName(JsonKey.COUNTRY_CODE) String mCountryCode;
    @Expose @SerializedName(JsonKey.COORDINATES) Coordinates mCoordinates;

    public String getStreetAddress() {
        return mStreetAddress;
    }

    public String getZipCode() {
        return mZipCode;
    }

    public String getCityName() {
        return mCityName;
    }

    public String getCountryCode() {
        return mCountryCode;
    }

    public Coordinates getCoordinates() {
        return mCoordinates;
    }

    private static final class JsonKey {
        static final String ADDRESS = "address";
        /**
         * Note that the zip code key is "zipcode", with no underscore, unlike the other multi-word
         * keys.
         */
        static final String ZIP_CODE = "zipcode";
        static final String CITY_NAME = "city_name";
        static final String COUNTRY_CODE = "country_code";
        static final String COORDINATES = "coordinates";
    }
}
