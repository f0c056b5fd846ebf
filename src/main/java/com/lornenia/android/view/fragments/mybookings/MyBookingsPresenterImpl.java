/*
 * Keeps the paging state for the bookings list and builds the arguments of one reusable bookings
 * request, while the bookings themselves are stored in the preferences manager rather than in this
 * object. Every requestPage call rebuilds the argument bundle from the offset and the current
 * user. saveState and restoreState carry the offset and more-data flag across recreation; the
 * argument bundle is not saved and is rebuilt only by the next requestPage.
 */
package com.lornenia.android.view.fragments.mybookings;

import android.os.Bundle;

import com.lornenia.android.request.UserBookingsRequest;
import com.lornenia.android.tasks.network.ApiCallTask;
import com.lornenia.android.data.model.pojos.booking.Booking;
import com.lornenia.android.data.model.pojos.users.UserBookingsList;
import com.lornenia.android.data.preferences.PreferencesManager;
import com.lornenia.android.tracking.trackers.AnalyticsTracker;
import com.lornenia.android.view.mvp.BasePresenter;

public class MyBookingsPresenterImpl extends BasePresenter<MyBookingsView> implements MyBookingsPresenter {
    private final PreferencesManager userDataStore;
    private final AnalyticsTracker screenTracker;
    private final ApiCallTask request;
    private int offset = 0;
    private boolean hasMoreData = true;
    private Bundle requestBundle;

    public MyBookingsPresenterImpl(
            PreferencesManager userDataStore,
            AnalyticsTracker screenTracker) {
        super();

        this.userDataStore = userDataStore;
        this.screenTracker = screenTracker;
        // The request object is created once and reused for every page; only its arguments change.
        this.request = new UserBookingsRequest().setMaxRetries(0);

        // Building the first page here means getRequestBundle never returns null after
        // construction.
        requestPage(offset);
    }

    @Override
    public void restoreState(Bundle state) {
        super.restoreState(state);
        if (state != null) {
            // Keys missing from the bundle leave the current values unchanged.
            if (state.containsKey("offset")) {
                offset = state.getInt("offset");
            }
            if (state.containsKey("has_more_data")) {
                hasMoreData = state.getBoolean("has_more_data");
            }
        }
    }

    @Override
    public void saveState(Bundle outState) {
        super.saveState(outState);
        outState.putInt("offset", offset);
        outState.putBoolean("has_more_data", hasMoreData);
    }

    @Override
    public void trackScreen() {
        screenTracker.trackViewState("MYBOOKINGS");
    }

    @Override
    public String getCurrencyCode() {
        return userDataStore.getCurrency().getCode();
    }

    @Override
    public ApiCallTask getRequest() {
        return request;
    }

    @Override
    public Bundle getRequestBundle() {
        return requestBundle;
    }

    @Override
    public int getOffset() {
        return offset;
    }

    @Override
    public void setHasMoreData(boolean hasMoreData) {
        this.hasMoreData = hasMoreData;
    }

    @Override
    public boolean hasMoreData() {
        return hasMoreData;
    }

    @Override
    public Booking[] getBookings() {
        // Bookings live in the preferences manager, so they outlast this presenter, and the
        // fragment falls back to them on errors.
        return userDataStore.getBookings();
    }

    @Override
    public void setBookings(UserBookingsList bookings) {
        userDataStore.setBookings(bookings.getBookings());
    }

    @Override
    public void appendBookings(UserBookingsList bookings) {
        userDataStore.addBookings(bookings.getBookings());
    }

    @Override
    public void requestPage(int newOffset) {
        offset = newOffset;
        // A new bundle each call drops earlier arguments. requestPage(20) gives offset 20 and
        // limit 20, plus the user id only when a user is stored; with no user the key is absent.
        requestBundle = new Bundle();

        if (userDataStore.getUser() != null) {
            String userId = userDataStore.getUser().getUser().getId();
            requestBundle.putString("user_id", userId);
        }

        requestBundle.putInt("offset", offset);
        requestBundle.putInt("limit", 20);

        request.setArguments(requestBundle);
    }

}
