/*
 * Pages through a hotel's reviews using the id, limit, offset, sort field and direction from the
 * arguments.
 */
package com.lornenia.android.request;

import com.lornenia.android.tasks.network.ApiCallTask;
import com.lornenia.android.data.model.pojos.hotels.HotelReview;

import rx.Observable;

public class HotelReviewsRequest extends ApiCallTask<HotelReview[]> {

    @Override
    public int getCacheMaxAge() {
        return -1;
    }

    @Override
    public Observable<HotelReview[]> createObservable() {
        String path = arguments.getString("id_key");
        int limit = arguments.getInt("limit", 0);
        int offset = arguments.getInt("offset", 0);
        String sort = arguments.getString("sort");
        String direction = arguments.getString("direction");

        // Missing strings become empty and a missing limit or offset defaults to 0, so a bare
        // bundle asks for limit 0 from offset 0.
        return api.getHotelReviews(path != null ? path : "",
                limit, offset,
                sort != null ? sort : "",
                direction != null ? direction : "");
    }
}
