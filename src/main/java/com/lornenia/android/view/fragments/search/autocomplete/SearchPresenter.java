/*
 * Defines what the autocomplete fragment asks of its presenter: user actions, query changes, model
 * selection, search parameters, the user's location and the task used as the suggestion loader's
 * data request.
 */
package com.lornenia.android.view.fragments.search.autocomplete;

import android.location.Location;

import com.lornenia.android.tasks.network.ApiCallTask;
import com.lornenia.android.data.model.pojos.regions.Region;
import com.lornenia.android.data.model.pojos.search.GenericSearchModel;
import com.lornenia.android.view.fragments.search.SearchParams;
import com.lornenia.android.view.mvp.MvpPresenter;

/**
 * Presenter for the autocomplete search screen.
 */

public interface SearchPresenter extends MvpPresenter<AutocompleteView> {

    /**
     * The fragment sends 1 from its retry snackbars and 2 when the screen is shown or the query is
     * emptied; the boolean result is ignored there.
     */
    boolean handleAction(int action);

    boolean selectModel(GenericSearchModel model);

    boolean onQueryChanged(CharSequence query);

    boolean isLoading();

    // Search parameters
    SearchParams getSearchParams();

    void setSearchParams(SearchParams params);

    // Users' location
    void setLocation(Location location, Region region);

    /**
     * Passed by the fragment to DataLoaderRecyclerBuilder as the suggestion list's data request.
     */
    ApiCallTask getLocationProvider();
}
