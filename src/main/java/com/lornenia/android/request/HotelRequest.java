/*
 * Loads one hotel by the id under "id_key", with a two-hour cache age (7200 seconds), the same as
 * the region requests.
 */
package com.lornenia.android.request;

import com.lornenia.android.tasks.network.ApiCallTask;
import com.lornenia.android.data.model.pojos.hotels.Hotel;

import rx.Observable;

public class HotelRequest extends ApiCallTask<Hotel> {

    @Override
    public int getCacheMaxAge() {
        return 60 * 60 * 2;
    }

    @Override
    public Observable<Hotel> createObservable() {
        String id = arguments.getString("id_key");
        return api.getHotel(id);
    }
}
