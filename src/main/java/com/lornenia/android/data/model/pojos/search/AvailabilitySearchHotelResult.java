/*
 * Gson model of one hotel's availability result: the hotel's URI and id, its rooms and the filter
 * options that go with them. Each field has a plain getter and setter that store and return the
 * same object without copying it.
 */
package com.lornenia.android.data.model.pojos.search;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lornenia.android.data.model.pojos.hotels.rooms.Room;

import java.util.ArrayList;

public class AvailabilitySearchHotelResult {
    @SerializedName(JsonKey.HOTEL_URI) @Expose String mHotelUri;
    @SerializedName(JsonKey.HOTEL_ID) @Expose String mHotelId;
    @SerializedName(JsonKey.ROOMS) @Expose ArrayList<Room> mRooms;
    /**
     * Declared as concrete ArrayLists, so Gson creates ArrayList instances when it decodes these
     * JSON arrays.
     */
    @SerializedName(JsonKey.FILTERS) @Expose ArrayList<HotelFilterOption> mFilters;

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
