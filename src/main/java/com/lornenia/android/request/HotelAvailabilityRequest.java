/*
 * Asks for the availability of specific hotels under a search. The hotel URI list and the
 * SearchModel come from the arguments and are nested into an AvailabilitySearchRequest, which
 * becomes the body of api.searchAvailability.
 */
package com.lornenia.android.request;

import com.lornenia.android.tasks.network.ApiCallTask;
import com.lornenia.android.data.model.pojos.search.AvailabilitySearchHotelRequest;
import com.lornenia.android.data.model.pojos.search.AvailabilitySearchHotelResult;
import com.lornenia.android.data.model.pojos.search.AvailabilitySearchRequest;
import com.lornenia.android.data.model.pojos.search.SearchModel;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

public class HotelAvailabilityRequest extends ApiCallTask<List<AvailabilitySearchHotelResult>> {

    @Override
    public int getCacheMaxAge() {
        return -1;
    }

    @Override
    public Observable<List<AvailabilitySearchHotelResult>> createObservable() {
        // Both arguments may be absent; no default is substituted here, so null values go into the
        // request as they are.
        ArrayList<String> hotelUris = arguments.getStringArrayList("availability_hotel_uri");
        SearchModel searchModel = arguments.getParcelable("availability_search_model");

        AvailabilitySearchHotelRequest availabilitySearchHotelRequest = new AvailabilitySearchHotelRequest();
        availabilitySearchHotelRequest.setHotelUriList(hotelUris);

        // The hotel list is wrapped in its own AvailabilitySearchHotelRequest before it is
        // attached next to the search model.
        AvailabilitySearchRequest availabilitySearchRequest = new AvailabilitySearchRequest();
        availabilitySearchRequest.setHotels(availabilitySearchHotelRequest);
        availabilitySearchRequest.setSearchModel(searchModel);

        return api.searchAvailability(availabilitySearchRequest);
    }
}
