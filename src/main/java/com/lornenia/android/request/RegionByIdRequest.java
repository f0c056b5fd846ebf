package com.lornenia.android.request;

import com.lornenia.android.tasks.network.ApiCallTask;
import com.lornenia.android.data.model.pojos.regions.Region;

import rx.d_2;

public class RegionByIdRequest extends ApiCallTask<Region> {

    @Override
    public int getCacheMaxAge() {
        return 60 * 60 * 2;
    }

    @Override
    public d_2<Region> createObservable() {
        String id = arguments.getString("id_key");
        return api.getRegionById(id);
    }
}
