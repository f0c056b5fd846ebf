/*
 * Searches the hotel list, using the "search_body" parcelable as the request body.
 */
package com.lornenia.android.request;

import com.lornenia.android.tasks.network.ApiCallTask;
import com.lornenia.android.data.model.pojos.search.HotelList;
import com.lornenia.android.data.model.pojos.search.SearchBody;
import com.lornenia.android.data.model.pojos.search.SearchModel;

import rx.Observable;

public class HotelListRequest extends ApiCallTask<HotelList> {

    @Override
    public int getCacheMaxAge() {
        return -1;
    }

    @Override
    public Observable<HotelList> createObservable() {
        SearchBody searchBody = arguments.getParcelable("search_body");

        if (searchBody == null) {
            // A missing body falls back to a SearchBody around a fresh SearchModel, so the search
            // is still sent, with that model's default values.
            searchBody = new SearchBody(new SearchModel());
        }

        return api.searchHotelList(searchBody);
    }
}
