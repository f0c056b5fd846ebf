/*
 * Holds the search being edited in the form and runs it when the user submits. The search starts
 * from the last one saved in PreferencesManager. The date setters and the text getters all read
 * and write one SearchParams, which getSearchParams creates lazily. submitSearch records the title
 * and whether the form sits on MainActivity, sends the search to both trackers, then either
 * fetches the chosen hotel through RequestExecutor and opens its detail, or asks the view to open
 * the results list. retry repeats the last attempt with the same title and origin, and detachView
 * cancels a pending hotel request.
 */
package com.lornenia.android.view.fragments.search.form;

import android.content.Context;
import android.os.Bundle;

import com.lornenia.android.R;
import com.lornenia.android.api.error.ApiException;
import com.lornenia.android.app.LorneniaApplication;
import com.lornenia.android.core.network.OfflineListener;
import com.lornenia.android.core.network.RequestExecutor;
import com.lornenia.android.data.model.pojos.hotels.Hotel;
import com.lornenia.android.data.model.pojos.search.GenericSearchModel;
import com.lornenia.android.data.model.pojos.search.SearchBody;
import com.lornenia.android.data.model.pojos.search.SearchModel;
import com.lornenia.android.data.preferences.PreferencesManager;
import com.lornenia.android.request.HotelRequest;
import com.lornenia.android.tasks.network.ResultCallback;
import com.lornenia.android.tracking.trackers.AnalyticsTracker;
import com.lornenia.android.tracking.trackers.EventTracker;
import com.lornenia.android.utils.date.DateUtils;
import com.lornenia.android.view.activities.main.MainActivity;
import com.lornenia.android.view.fragments.search.SearchParams;
import com.lornenia.android.view.mvp.BasePresenter;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Search form: keeps the search being edited (destination, dates, rooms and adults) and runs it.
 * The number of rooms is kept in SearchParams' adults, the number of adults in its children
 * (as SearchBody sends them).
 */
public class FormPresenterImpl extends BasePresenter<FormView> implements FormPresenter {

    private final RequestExecutor requestExecutor;
    private final PreferencesManager session;
    private final EventTracker tracker;
    private final AnalyticsTracker analytics;

    /**
     * Null until initialize, getSearchParams or setSearchParams runs. search and trackSearch read
     * the field directly, so submitSearch calls getSearchParams first to make sure it exists.
     */
    private SearchParams searchParams;
    private boolean initialized;
    private String selectedTitle;
    /**
     * Set by submitSearch and reused by retry, so a retried search takes the same route (hotel
     * detail or results list) as the first attempt.
     */
    private boolean fromHomePage;
    /**
     * Kept only so detachView can cancel the request while it is pending.
     */
    private HotelRequest hotelRequest;

    public FormPresenterImpl(RequestExecutor requestExecutor, PreferencesManager session,
                             EventTracker tracker, AnalyticsTracker analytics) {
        this.requestExecutor = requestExecutor;
        this.session = session;
        this.tracker = tracker;
        this.analytics = analytics;
    }

    @Override
    public void initialize() {
        // A search already set through setSearchParams is kept; only a missing one falls back to
        // the default.
        if (searchParams == null) {
            searchParams = getDefaultSearchParams();
        }
        initialized = true;
    }

    @Override
    public boolean isInitialized() {
        return initialized;
    }

    @Override
    public SearchParams getSearchParams() {
        if (searchParams == null) {
            searchParams = getDefaultSearchParams();
        }
        return searchParams;
    }

    @Override
    public void setSearchParams(SearchParams searchParams) {
        this.searchParams = searchParams;
    }

    @Override
    public SearchParams getDefaultSearchParams() {
        // The default is the last search stored by search(), so a reopened form starts from it;
        // with none stored it is an empty SearchParams.
        return session.getSearchParams() != null ? session.getSearchParams() : new SearchParams();
    }

    @Override
    public List<String> getRoomOptions() {
        return buildOptions(R.integer.search_max_rooms, R.plurals.rooms);
    }

    @Override
    public List<String> getAdultOptions() {
        return buildOptions(R.integer.search_max_adults, R.plurals.adults);
    }

    @Override
    public String getCheckinText() {
        SearchParams params = getSearchParams();
        return formatDay(params.getCheckInDay(), params.getCheckInMonth(), params.getCheckInYear());
    }

    @Override
    public String getCheckoutText() {
        SearchParams params = getSearchParams();
        return formatDay(params.getCheckOutDay(), params.getCheckOutMonth(), params.getCheckOutYear());
    }

    @Override
    public void setCheckin(int year, int month, int day) {
        getSearchParams().setCheckInYear(year);
        getSearchParams().setCheckInMonth(month);
        getSearchParams().setCheckInDay(day);
    }

    @Override
    public void setCheckout(int year, int month, int day) {
        getSearchParams().setCheckOutYear(year);
        getSearchParams().setCheckOutMonth(month);
        getSearchParams().setCheckOutDay(day);
    }

    @Override
    public void submitSearch(Context context) {
        // The title is read once here, so both trackers and the hotel detail screen get the same
        // label.
        selectedTitle = getSearchParams().getTitle(context);
        fromHomePage = context instanceof MainActivity;
        trackSearch();
        search();
    }

    @Override
    public void retry() {
        search();
    }

    @Override
    public void detachView() {
        if (hotelRequest != null) {
            hotelRequest.cancel();
        }
        super.detachView();
    }

    private void search() {
        // Saved before any request is made, so the next default form shows this search even if the
        // request later fails.
        session.setSearchParams(searchParams);

        GenericSearchModel model = searchParams.getSearchModel();
        // A hotel pick counts only when whereToSearch is unset or false; otherwise the hotel is
        // searched as an area and the results list opens.
        boolean hotelSelected = model != null && SearchModel.TYPE_HOTEL.equals(model.getSearchModelType())
                && (searchParams.getWhereToSearch() == null || !searchParams.getWhereToSearch());
        // Only a search started from MainActivity goes straight to the hotel detail; from any
        // other screen a hotel pick also opens the results list.
        if (fromHomePage && hotelSelected) {
            fetchHotel(model.getSearchModelId());
        } else if (getView2() != null) {
            getView2().openResults(searchParams, fromHomePage);
        }
    }

    private void fetchHotel(String hotelId) {
        if (getView2() != null) {
            // The form stays disabled until success or the offline callback enables it again.
            getView2().setFormEnabled(false);
        }

        Bundle args = new Bundle();
        args.putString("id_key", hotelId);
        hotelRequest = new HotelRequest();
        hotelRequest.setArguments(args);
        requestExecutor.execute(hotelRequest, new ResultCallback<Hotel>() {
            @Override
            public void onSuccess(Hotel hotel) {
                if (getView2() != null) {
                    // Built for page 1 with the current filters and sort, so the detail screen
                    // gets the same search model the results list would send.
                    SearchModel searchModel = SearchBody.buildSearchBody(searchParams, 1,
                            searchParams.getFilters(), searchParams.getSort()).getSearchModel();
                    getView2().openHotelDetail(hotel, selectedTitle, searchModel);
                    getView2().setFormEnabled(true);
                }
            }

            @Override
            public void onError(ApiException error) {
                if (getView2() != null) {
                    getView2().showError(error);
                }
            }
        }, new OfflineListener() {
            @Override
            public void onOffline() {
                if (getView2() != null) {
                    getView2().showToast(R.string.error_no_network_connection);
                    getView2().setFormEnabled(true);
                }
            }
        });
    }

    private void trackSearch() {
        String checkin = formatTrackingDate(searchParams.getCheckInDay(), searchParams.getCheckInMonth(), searchParams.getCheckInYear());
        String checkout = formatTrackingDate(searchParams.getCheckOutDay(), searchParams.getCheckOutMonth(), searchParams.getCheckOutYear());
        // A missing count is tracked as 1; e.g. null in adults and 2 in children is tracked as 1
        // room and 2 adults.
        int rooms = searchParams.getAdults() != null ? searchParams.getAdults() : 1;
        int adults = searchParams.getChildren() != null ? searchParams.getChildren() : 1;

        tracker.trackMainSearch(selectedTitle, searchParams.getLocationName(), searchParams.getTypeName(),
                searchParams.getIdName(), checkin, checkout, rooms, adults);
        analytics.trackSearch(selectedTitle, searchParams.getLocationName(), searchParams.getTypeName(),
                searchParams.getIdName(), checkin, checkout, rooms, adults);
    }

    private static List<String> buildOptions(int maxResId, int labelResId) {
        int max = LorneniaApplication.getInstance().getResources().getInteger(maxResId);
        List<String> options = new ArrayList<>();
        // One label for each count from 1 up to the maximum in resources, each using the plural
        // form for that count; e.g. a maximum of 3 gives the labels for 1, 2 and 3. A maximum
        // below 1 gives an empty list.
        for (int i = 1; i <= max; i++) {
            options.add(LorneniaApplication.getInstance().getResources().getQuantityString(labelResId, i, i));
        }
        return options;
    }

    private static String formatDay(Integer day, Integer month, Integer year) {
        // Null when any part of the date is unset.
        return day != null && month != null && year != null ? DateUtils.formatDayMonth(day, month, year) : null;
    }

    // dd/MM/yyyy, as the analytics tracker reads the search dates
    private static String formatTrackingDate(Integer day, Integer month, Integer year) {
        // The stored month is zero-based, so month 0 is written as 01, and day 7 is padded to 07.
        // A missing part gives an empty string rather than null.
        return day != null && month != null && year != null
                ? String.format(Locale.ENGLISH, "%02d/%02d/%04d", day, month + 1, year) : "";
    }
}
