package com.lornenia.android.data.model.pojos.search;

import com.google.gson.a.a_2;
import com.google.gson.a.c_2;

import java.util.List;

public class AvailabilitySearchHotelRequest {
    @c_2(a = JsonKey.HOTEL_URI) @a_2 List<String> mHotelUriList;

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
