/*
 * Gson target holding hotels keyed by string, exposed through getHotel.
 */
package com.lornenia.android.data.model.pojos.hotels;

import com.google.gson.annotations.Expose;

import java.util.Map;

public class MainHotelRep {
    @Expose
    Map<String, Hotel> mHotel;

    public Map<String, Hotel> getHotel() {
        return mHotel;
    }
}
