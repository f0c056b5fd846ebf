package com.lornenia.android.data.model.pojos.search;

import com.google.gson.a.a_2;
import com.google.gson.a.c_2;
import com.lornenia.android.data.model.pojos.hotels.rooms.Room;

import java.util.ArrayList;

public class AvailabilitySearchHotelResult {
    @c_2(a = JsonKey.HOTEL_URI) @a_2 String mHotelUri;
    @c_2(a = JsonKey.HOTEL_ID) @a_2 String mHotelId;
    @c_2(a = JsonKey.ROOMS) @a_2 ArrayList<Room> mRooms;
    @c_2(a = JsonKey.FILTERS) @a_2 ArrayList<HotelFilterOption> mFilters;

    public String getHotelUri() {
        return mHotelUri;
    }

    public void setHotelUri(String hotelUri) {
        mHotelUri = hotelUri;
    }

    public String getHotelId() {
        return mHotelId;
    }

    public void setHotelId(String hotelId) {
        mHotelId = hotelId;
    }

    public ArrayList<Room> getRooms() {
        return mRooms;
    }

    public void setRooms(ArrayList<Room> rooms) {
        mRooms = rooms;
    }

    public ArrayList<HotelFilterOption> getFilters() {
        return mFilters;
    }

    public void setFilters(ArrayList<HotelFilterOption> filters) {
        mFilters = filters;
    }

    private static class JsonKey {
        static final String HOTEL_URI = "hotel_uri";
        static final String HOTEL_ID = "hotel_id";
        static final String ROOMS = "rooms";
        static final String FILTERS = "filters";
    }
}
