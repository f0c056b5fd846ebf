/*
 * Loads a region by the id under "id_key", with a two-hour cache age; HotelRequest reads the same
 * key for a hotel id.
 */
package com.lornenia.android.request;

import com.lornenia.android.tasks.network.ApiCallTask;
import com.lornenia.android.data.model.pojos.regions.Region;

import rx.Observable;

public class RegionByIdRequest extends ApiCallTask<Region> {

    @Override
    public int getCacheMaxAge() {
        return 60 * 60 * 2;
    }

    @Override
    public Observable<Region> createObservable() {
        String id = arguments.getString("id_key");
        return api.getRegion(id);
    }
}
