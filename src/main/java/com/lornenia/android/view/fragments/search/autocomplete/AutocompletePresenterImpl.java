/*
 * Drives the autocomplete screen: typed text is stored as the "term" in a shared bundle and turned
 * into a delayed message on SearchHandler, which calls back into handleMessage when delivered.
 * Message 1 hands that bundle to the view's startSearch, and message 2 fetches recent searches
 * over the network and shows them as suggestions. Choosing a suggestion or receiving a location
 * writes into the SearchParams set from outside. Debouncing relies on removing queued messages
 * before posting, and detaching the view cancels both network tasks.
 */
package com.lornenia.android.view.fragments.search.autocomplete;

import android.location.Location;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.lornenia.android.R;
import com.lornenia.android.api.error.ApiException;
import com.lornenia.android.core.network.RequestExecutor;
import com.lornenia.android.data.model.pojos.regions.Region;
import com.lornenia.android.data.model.pojos.search.Autocomplete;
import com.lornenia.android.data.model.pojos.search.GenericSearchModel;
import com.lornenia.android.data.preferences.PreferencesManager;
import com.lornenia.android.request.AutocompleteRequest;
import com.lornenia.android.request.AutocompleteTask;
import com.lornenia.android.tasks.network.ApiCallTask;
import com.lornenia.android.tasks.network.ResultCallback;
import com.lornenia.android.utils.logging.AppLog;
import com.lornenia.android.view.fragments.search.SearchParams;
import com.lornenia.android.view.listeners.DebouncedClickListener;
import com.lornenia.android.view.mvp.BasePresenter;

import java.util.List;

public class AutocompletePresenterImpl
        extends BasePresenter<AutocompleteView> implements SearchPresenter {

    /**
     * Supplied through setSearchParams and read or written by most methods; selectModel
     * dereferences it without a check, while onQueryChanged catches the resulting
     * NullPointerException and returns false.
     */
    private SearchParams searchParams;

    /**
     * Task handed out by getLocationProvider and cancelled in detachView.
     */
    private AutocompleteTask dataModel;
    /**
     * Request for recent searches; its arguments are replaced on each loadRecentSearches call.
     */
    private AutocompleteRequest resultsModel;

    /**
     * Shared by the methods that schedule message 1 and by search(): "term" is read only when the
     * message is delivered, so the last term stored before delivery is the one searched.
     */
    private Bundle queryBundle;
    /**
     * Reused on every recent-search load; only "last_searches_ids" is written into it.
     */
    private Bundle recentBundle;

    private final PreferencesManager searchRepository;
    private final RequestExecutor networkUtils;
    private final SearchHandler searchHandler;


    public AutocompletePresenterImpl(PreferencesManager store,
                                     RequestExecutor networkUtils,
                                     SearchHandler handler) {

        this.searchRepository = store;
        this.networkUtils = networkUtils;
        this.searchHandler = handler;
        // initModels creates dataModel and queryBundle, and initBundles creates resultsModel and
        // recentBundle, so all four are non-null from here on.
        initModels();
        initBundles();
        // Routes every message the handler delivers back to handleMessage, so the delayed ids end
        // up in search() or loadRecentSearches().
        searchHandler.setListener(new SearchHandler.MessageListener() {
            @Override
            public void onMessage(Message message) {
                handleMessage(message);
            }
        });
    }

    private void initModels() {
        dataModel = new AutocompleteTask();
        queryBundle = new Bundle();
        // The key is present with a null value, so it travels in the bundle given to startSearch.
        queryBundle.putString("limit", null);
    }

    private void initBundles() {
        resultsModel = new AutocompleteRequest();
        recentBundle = new Bundle();
    }

    @Override
    public void detachView() {
        // Stops any running request on either task before the view is released; a task without a
        // subscription is skipped.
        cancelRequest(dataModel);
        cancelRequest(resultsModel);
        super.detachView();
    }

    @Override
    public SearchParams getSearchParams() {
        return searchParams;
    }
    @Override
    public void setSearchParams(SearchParams searchParams) {
        this.searchParams = searchParams;
    }

    @Override
    public ApiCallTask getLocationProvider() {
        return dataModel;
    }
    @Override
    public void setLocation(Location location, Region district) {
        // Without params the location is ignored; with a null district only the coordinates and
        // the where-to-search flag change.
        if (searchParams != null) {
            searchParams.setLongitude(location.getLongitude());
            searchParams.setLatitude(location.getLatitude());

            searchParams.setWhereToSearch(true);
            if (district != null) {
                searchParams.setSubtitle(district.getHotelsType());
                searchParams.setCityName(district.getName());
                searchParams.setRegionName(district.getType());
                searchParams.setDistrictName(district.getId());
            }
            // Clears any previously chosen search model, so the location takes its place.
            searchParams.setSearchModel(null);
        }
    }

    // Message 1 runs the autocomplete search, message 2 loads the recent searches
    @Override
    public boolean handleAction(int actionId) {

        // Both ids are cleared whatever the action, so at most one is queued afterwards and an
        // unknown id simply cancels both. Repeated calls restart the delay: action 1 at 0 ms and
        // again at 200 ms gives a single search at 500 ms.
        searchHandler.removeMessages(1);
        searchHandler.removeMessages(2);
        boolean actionHandled;
        switch (actionId) {
            case 1:
                // sendEmptyMessageDelayed reports whether the message was queued, and that becomes
                // the return value.
                actionHandled = searchHandler.sendEmptyMessageDelayed(
                        1,
                        300L);
                break;
            case 2:
                actionHandled = searchHandler.sendEmptyMessageDelayed(
                        2,
                        100L);
                break;
            default:
                actionHandled = false;
        }

        return actionHandled;
    }

    @Override
    public boolean isLoading() {
        boolean onLoading;
        if (searchParams == null ||
                searchParams.getCustomTitle() == null ||
                searchParams.getCustomTitle().isEmpty()) {

            onLoading = false;
        } else {
            // Stores the current title as the term that message 1 will search when it fires after
            // 300 ms.
            queryBundle.putString("term", searchParams.getCustomTitle());
            onLoading = searchHandler.sendEmptyMessageDelayed(1,
                    300L);
        }

        return onLoading;
    }

    @Override
    public boolean onQueryChanged(CharSequence query) {
        boolean loadingQuery;
        try {
            String pendingQuery = searchParams.getCustomTitle();

            GenericSearchModel selectedModel = searchParams.getSearchModel();

            // Normalised so that the comparisons below never see null.
            if (pendingQuery == null) {
                pendingQuery = "";
            }
            if (selectedModel == null) {
                selectedModel = new Autocomplete();
            }

            // Only search when the query differs from the pending query, the current title and the selected model
            loadingQuery = (query != null &&
                    query.length() > 0 &&
                    getView2() != null &&
                    !query.equals(getView2().getPendingQuery()) &&
                    !query.equals(pendingQuery) &&
                    !query.equals(selectedModel.getSearchModelName()));

            if (loadingQuery) {
                // Drops the previous pending search, so each keystroke restarts the 300 ms wait
                // with the newest term.
                searchHandler.removeMessages(1);
                queryBundle.putString("term", query.toString());
                loadingQuery = searchHandler.sendEmptyMessageDelayed(1,
                        300L);
            }

        } catch (NullPointerException npe) {
            AppLog.verboseWithThrowable("AutocompletePresenterImpl", "Error handling new search query!", npe);
            loadingQuery = false;
        }
        return loadingQuery;
    }

    @Override
    public boolean selectModel(final GenericSearchModel model) {
        boolean loadingRequest;
        // Without a network the choice is not applied; the snackbar's retry calls selectModel
        // again with the same model, which checks the connection again.
        if (getView2() != null && !RequestExecutor.isNetworkAvailable()) {
            getView2().showErrorSnackbar(
                    R.string.error_no_network_connection,
                    R.string.error_action_retry,
                    new DebouncedClickListener() {
                        @Override
                        protected void onSafeClick(View view) {
                            selectModel(model);
                        }
                    });

            loadingRequest = false;
        } else if (getView2() != null) {
            // Marks the search as not location-based and keeps the text now in the search field as
            // the title.
            searchParams.setWhereToSearch(false);
            searchParams.setCustomTitle(getView2().getSearchTerm());

            // Only a model with a hotel provider is stored as the search target and closes the
            // list; any other model is handed to the view to display.
            if (model.getSearchModelHotelProvider() != null) {
                searchParams.setSearchModel(model);
                getView2().dismissSuggestions();
            } else {
                getView2().showSearchModel(model);
            }
            loadingRequest = true;
        } else {
            loadingRequest = false;
        }
        return loadingRequest;
    }

    boolean handleMessage(Message message) {

        boolean messageHandled;
        // Messages that arrive while the view is missing or inactive are dropped, not queued
        // again.
        if (getView2() == null || !getView2().isActive()) {
            messageHandled = false;
        } else {
            if (message.what == 1) {
                search(queryBundle.getString("term"));
            } else if (message.what == 2) {
                loadRecentSearches();
            }
            // Any other message id also counts as handled.
            messageHandled = true;
        }

        return messageHandled;
    }

    /**
     * Reached from handleMessage after its view check, so getView2() is non-null here; returns
     * true only when a search was started.
     */
    boolean search(String resultType) {
        // Blank terms, and a term equal to the view's pending query, are skipped.
        boolean searchHandled = resultType != null && !TextUtils.isEmpty(resultType) &&
                !resultType.equals(getView2().getPendingQuery());
        if (searchHandled) {

            if (!RequestExecutor.isNetworkAvailable()) {

                getView2().showErrorSnackbar(
                        R.string.error_no_network_connection,
                        R.string.snackbar_retry_option,
                        new DebouncedClickListener() {
                            @Override
                            protected void onSafeClick(View view) {
                                // The retry goes through handleAction, so it waits 300 ms again
                                // and searches whatever term queryBundle holds at that point.
                                handleAction(1);
                            }
                        });
                searchHandled = false;
            } else {
                // The view receives the whole bundle, the "term" together with the "limit" key.
                getView2().startSearch(queryBundle);
            }
        }
        return searchHandled;
    }

    boolean loadRecentSearches() {
        String recentSearchIds = searchRepository.getRecentSearchesText();
        recentBundle.putString("last_searches_ids", recentSearchIds);
        // The object returned by setArguments is what gets executed; the method returns execute's
        // result.
        return networkUtils.execute(resultsModel.setArguments(recentBundle),
                new ResultCallback<List<Autocomplete>>() {
                    @Override
                    public void onSuccess(List<Autocomplete> autocompleteList) {
                        // The view may be gone by the time the result arrives.
                        if (getView2() != null) {
                            getView2().showSuggestions(autocompleteList);
                        }
                    }
                    // Errors leave the current suggestions untouched.
                    @Override
                    public void onError(ApiException apiException) {
                    }
                });
    }

    /**
     * Returns true only when the task had a subscription to unsubscribe; a null task, or one
     * without a subscription, gives false.
     */
    static boolean cancelRequest(ApiCallTask loadAction) {
        boolean cancelled;
        if (loadAction != null && loadAction.getSubscription() != null) {
            loadAction.getSubscription().unsubscribe();
            cancelled = true;
        } else {
            cancelled = false;
        }
        return cancelled;
    }
}
