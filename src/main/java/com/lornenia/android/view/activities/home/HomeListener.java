/*
 * Display callbacks that HomePresenter invokes on the home screen. Every method taking a
 * DebouncedClickListener receives one whose click retries by calling onLocationChanged or
 * loadBookings again. The three booking methods all receive the presenter's current booking list.
 */
package com.lornenia.android.view.activities.home;

import com.lornenia.android.api.error.ApiException;
import com.lornenia.android.data.model.pojos.booking.Booking;
import com.lornenia.android.view.listeners.DebouncedClickListener;
import com.lornenia.android.view.mvp.MvpView;

import java.util.List;

/**
 * Home call actions listener interface
 */

public interface HomeListener extends MvpView {

    void showSnackbar(int msgRes, int actionTextRes, DebouncedClickListener clickListener);

    void showError(ApiException reason, DebouncedClickListener clickListener);

    void showRetry(DebouncedClickListener clickListener);

    void showException(Throwable error);

    void showBookings(List<Booking> bookings);

    void hideLoading();

    void showErrorWithRetry(ApiException error, DebouncedClickListener clickListener);

    void showUpcomingBookings(List<Booking> bookings);

    void showEmptyBookings(List<Booking> bookings);

    void showMessage(int messageRes);
}
