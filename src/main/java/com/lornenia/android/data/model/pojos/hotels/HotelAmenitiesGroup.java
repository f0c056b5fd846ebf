/*
 * Read-only category that HotelAmenities points to, holding a code and display text that Gson sets
 * from the JSON keys code and text.
 */
package com.lornenia.android.data.model.pojos.hotels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class HotelAmenitiesGroup {

    @Expose
    @SerializedName(JsonKey.CODE)
    String mCode;

    @Expose
    @SerializedName(JsonKey.TEXT)
    String mText;

    public String getCode() {
        return mCode;
    }

    public String getText() {
        return mText;
    }

    private static final class JsonKey {
        static final String CODE = "code";
        static final String TEXT = "text";
    }

}
