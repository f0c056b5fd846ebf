/*
 * Dagger module that binds the payment presenter contract to a new PaymentPresenter. The presenter
 * is built from the preferences manager, the request executor, both trackers and the checkout
 * data.
 */
package com.lornenia.android.view.fragments.checkout.injection;

import com.lornenia.android.core.network.RequestExecutor;
import com.lornenia.android.data.preferences.PreferencesManager;
import com.lornenia.android.tracking.trackers.AnalyticsTracker;
import com.lornenia.android.tracking.trackers.EventTracker;
import com.lornenia.android.view.fragments.payment.PaymentPresenter;
import com.lornenia.android.view.fragments.payment.PaymentPresenterContract;
import com.lornenia.android.view.checkout.model.CheckoutData;

import dagger.Module;
import dagger.Provides;

@Module
public class CheckoutModule {
    @Provides
    PaymentPresenterContract providePresenter(PreferencesManager data,
            RequestExecutor booking,
            EventTracker tracker,
            AnalyticsTracker tracking,
            CheckoutData view) {
        // The method carries no scope annotation, so each request for the contract runs this
        // method and constructs a fresh presenter; arguments are passed on in the order they are
        // received.
        return new PaymentPresenter(data, booking, tracker, tracking, view);
    }
}
