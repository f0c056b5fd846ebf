package com.lornenia.android.data.model.pojos.search;

import com.google.gson.a.a_2;
import com.google.gson.a.c_2;

public class AvailabilitySearchRequest {
    @c_2(a = JsonKey.HOTELS) @a_2
    AvailabilitySearchHotelRequest mHotels;
    @c_2(a = JsonKey.SEARCH_MODEL) @a_2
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
