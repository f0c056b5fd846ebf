/*
 * Callbacks the presenter drives: the loading state, one message per named form field, and request
 * errors.
 */
package com.lornenia.android.view.fragments.bookingdetails2;

import com.lornenia.android.api.error.ApiException;
import com.lornenia.android.view.mvp.MvpView;

interface BookingDetailsView extends MvpView {
    void showLoading();
    void hideLoading();
    void showConfirmation(String field, String message);
    void showError(ApiException error);
}
