package com.lornenia.android.view.activities.checkout;

import com.lornenia.android.api.error.ApiException;
import com.lornenia.android.view.mvp.MvpView;

/**
 * Specifies operations available for the checkout summary view to communicate with its presenter.
 *
 */
interface CheckoutSummaryView extends MvpView {

    void showError(ApiException errorResponse);

    void initHockeyApp();

    /**
     * Every path that ends the checkout flow calls this, on success, failure or offline.
     */
    void onRequestCompleted();
}
