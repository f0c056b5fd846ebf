/*
 * Part of a request body that Gson writes as one JSON list of hotel URIs under the key in JsonKey;
 * the setter keeps the caller's list object rather than a copy.
 */
package com.lornenia.android.data.model.pojos.search;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AvailabilitySearchHotelRequest {
    @SerializedName(JsonKey.HOTEL_URI) @Expose List<String> mHotelUriList;

    public List<String> getHotelUriList() {
        return mHotelUriList;
    }

    public void setHotelUriList(List<String> hotelUriList) {
        mHotelUriList = hotelUriList;
    }

    private static class JsonKey {
        static final String HOTEL_URI = "hotel_uri_list";
    }

}
