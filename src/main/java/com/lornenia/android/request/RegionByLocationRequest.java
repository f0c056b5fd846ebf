/*
 * Looks up a region by latitude and longitude, cached for two hours; missing values read as 0.0
 * through Bundle.getDouble, giving the point 0, 0.
 */
package com.lornenia.android.request;

import com.lornenia.android.tasks.network.ApiCallTask;
import com.lornenia.android.data.model.pojos.regions.Region;

import rx.Observable;

public class RegionByLocationRequest extends ApiCallTask<Region> {

    @Override
    public int getCacheMaxAge() {
        return 60 * 60 * 2;
    }

    @Override
    public Observable<Region> createObservable() {
        double latitude = arguments.getDouble("latitude_key");
        double longitude = arguments.getDouble("longitude_key");
        return api.getRegionByCoordinates(latitude, longitude);
    }
}
