/*
 * Top-level availability request that Gson writes as two nested objects: the hotel URI list under
 * "hotels" and the search criteria under "search_model". Both are plain references set by the
 * caller, and under Gson's default settings a field left null is left out of the JSON.
 */
package com.lornenia.android.data.model.pojos.search;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AvailabilitySearchRequest {
    @SerializedName(JsonKey.HOTELS) @Expose
    AvailabilitySearchHotelRequest mHotels;
    @SerializedName(JsonKey.SEARCH_MODEL) @Expose
    SearchModel mSearchModel;

    public AvailabilitySearchHotelRequest getHotels() {
        return mHotels;
    }

    public void setHotels(AvailabilitySearchHotelRequest hotels) {
        mHotels = hotels;
    }

    public SearchModel getSearchModel() {
        return mSearchModel;
    }

    public void setSearchModel(SearchModel searchModel) {
        mSearchModel = searchModel;
    }

    private static class JsonKey {
        static final String HOTELS = "hotels";
        static final String SEARCH_MODEL = "search_model";
    }
}
