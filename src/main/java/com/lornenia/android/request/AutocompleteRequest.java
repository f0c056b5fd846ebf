/*
 * Builds the autocomplete suggestion list by running the recent-searches and top-destinations
 * calls together and merging them into one flat list. Each non-empty group is headed by a
 * SEPARATOR entry with a localized title. Each source falls back to an empty list on error, so one
 * failing call drops only its own group.
 */
package com.lornenia.android.request;

import com.lornenia.android.R;
import com.lornenia.android.tasks.network.ApiCallTask;
import com.lornenia.android.app.LorneniaApplication;
import com.lornenia.android.data.model.pojos.search.Autocomplete;
import com.lornenia.android.data.model.pojos.topdestinations.TopDestination;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.functions.Func2;

public class AutocompleteRequest extends ApiCallTask<List<Autocomplete>> {

    @Override
    public int getCacheMaxAge() {
        return -1;
    }

    @Override
    public Observable<List<Autocomplete>> createObservable() {
        // Merges results for top destinations and recent searches
        String recentSearches = arguments.getString("last_searches_ids");

        // zip waits for one item from each source before combining them; because both sources have
        // error fallbacks, a failed call still supplies an empty list to the combiner.
        return Observable.zip(
                api.getLastSearches(recentSearches).onErrorReturn(new Func1<Throwable, List<Autocomplete>>() {
                    @Override
                    public List<Autocomplete> call(Throwable throwable) {
                        return new ArrayList<>();
                    }
                }),
                api.getTopDestinations().onErrorReturn(new Func1<Throwable, List<TopDestination>>() {
                    @Override
                    public List<TopDestination> call(Throwable throwable) {
                        return new ArrayList<>();
                    }
                }),
                new Func2<List<Autocomplete>, List<TopDestination>, List<Autocomplete>>() {
                    @Override
                    public List<Autocomplete> call(List<Autocomplete> autocompletes, List<TopDestination> topDestinations) {
                        // Recent searches come first, then top destinations. Example: 2 recent
                        // searches and destinations parsed to 3 entries give 7 items: a header, 2
                        // searches, a header and 3 destinations.
                        List<Autocomplete> result = new ArrayList<>();

                        if (autocompletes != null && !autocompletes.isEmpty()) {
                            Autocomplete recentSearchId = new Autocomplete();
                            recentSearchId.setName(LorneniaApplication.getInstance().getString(R.string.search_autocomplete_recent_searches));
                            recentSearchId.setType("SEPARATOR");

                            result.add(recentSearchId);
                            result.addAll(autocompletes);
                        }

                        if (topDestinations != null && !topDestinations.isEmpty()) {
                            // Top destinations are converted to Autocomplete entries before being
                            // added, so the result holds a single type.
                            List<Autocomplete> parsedTopDestinations = TopDestination.parse(topDestinations);

                            Autocomplete topDestinationId = new Autocomplete();
                            topDestinationId.setName(LorneniaApplication.getInstance().getString(R.string.search_autocomplete_top_destinations));
                            topDestinationId.setType("SEPARATOR");

                            result.add(topDestinationId);
                            result.addAll(parsedTopDestinations);
                        }

                        return result;
                    }
                }
        ).doOnError(new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // Do nothing
            }
        });
    }
}
