package com.lornenia.android.request;

import com.lornenia.android.tasks.network.ApiCallTask;
import com.lornenia.android.data.model.pojos.search.Autocomplete;

import java.util.List;

import rx.Observable;

/**
 * A task to be executed in background to return a list of autocomplete suggestions
 */
public class AutocompleteTask extends ApiCallTask<List<Autocomplete>> {

    @Override
    public int getCacheMaxAge() {
        // Responses may be cached for 7200 seconds, two hours, since autocomplete suggestions are
        // general data.
        return 7200;
    }

    @Override
    public Observable<List<Autocomplete>> createObservable() {
        // A missing term or limit stays null, and Retrofit then leaves that query parameter out.
        String term = arguments.getString("term");
        String limit = arguments.getString("limit");
        return api.getAutocomplete(term, limit);
    }
}
