package com.lornenia.android.request;

import com.lornenia.android.R;
import com.lornenia.android.tasks.network.ApiCallTask;
import com.lornenia.android.app.LorneniaApplication;
import com.lornenia.android.data.model.pojos.search.Autocomplete;
import com.lornenia.android.data.model.pojos.topdestinations.TopDestination;

import java.util.ArrayList;
import java.util.List;

import rx.b.b_2;
import rx.b.d;
import rx.b.e;
import rx.d_2;

public class AutocompleteRequest extends ApiCallTask<List<Autocomplete>> {

    @Override
    public int getCacheMaxAge() {
        return -1;
    }

    @Override
    public d_2<List<Autocomplete>> createObservable() {
        // Merges results for top destinations and recent searches
        String recentSearches = arguments.getString("last_searches_ids");

        return d_2.a(
                api.getRecentSearches(recentSearches).e(new d<Throwable, List<Autocomplete>>() {
                    @Override
                    public List<Autocomplete> a(Throwable throwable) {
                        return new ArrayList<>();
                    }
                }),
                api.getTopDestinations().e(new d<Throwable, List<TopDestination>>() {
                    @Override
                    public List<TopDestination> a(Throwable throwable) {
                        return new ArrayList<>();
                    }
                }),
                new e<List<Autocomplete>, List<TopDestination>, List<Autocomplete>>() {
                    @Override
                    public List<Autocomplete> a(List<Autocomplete> autocompletes, List<TopDestination> topDestinations) {
                        List<Autocomplete> result = new ArrayList<>();

                        if (autocompletes != null && !autocompletes.isEmpty()) {
                            Autocomplete recentSearchId = new Autocomplete();
                            recentSearchId.setName(LorneniaApplication.b().getString(R.string.search_autocomplete_recent_searches));
                            recentSearchId.setType("SEPARATOR");

                            result.add(recentSearchId);
                            result.addAll(autocompletes);
                        }

                        if (topDestinations != null && !topDestinations.isEmpty()) {
                            List<Autocomplete> parsedTopDestinations = TopDestination.parse(topDestinations);

                            Autocomplete topDestinationId = new Autocomplete();
                            topDestinationId.setName(LorneniaApplication.b().getString(R.string.search_autocomplete_top_destinations));
                            topDestinationId.setType("SEPARATOR");

                            result.add(topDestinationId);
                            result.addAll(parsedTopDestinations);
                        }

                        return result;
                    }
                }
        ).a(new b_2<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // Do nothing
            }
        });
    }
}
