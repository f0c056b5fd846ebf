/*
 * Static factory that builds the success-screen presenter from checkout data, preferences, a
 * request executor and two trackers. PaymentPresenterProvider calls it each time a presenter is
 * requested.
 */
package com.lornenia.android.view.fragments.booking.success.injection;

import com.lornenia.android.core.network.RequestExecutor;
import com.lornenia.android.data.preferences.PreferencesManager;
import com.lornenia.android.tracking.trackers.AnalyticsTracker;
import com.lornenia.android.tracking.trackers.EventTracker;
import com.lornenia.android.view.fragments.success.SuccessPresenter;
import com.lornenia.android.view.fragments.success.SuccessView;
import com.lornenia.android.view.checkout.model.CheckoutData;

public class PaymentPresenterFactory {

    static SuccessView newPaymentPresenter(CheckoutData view,
                                                              PreferencesManager dataSource,
                                                              RequestExecutor checkout,
                                                              EventTracker tracker,
                                                              AnalyticsTracker analytics) {
        // Returns a new SuccessPresenter on every call, typed as SuccessView. The parameter named
        // view is the CheckoutData, and it is passed first.
        return new SuccessPresenter(view, dataSource, checkout, tracker, analytics);
    }
}
