/*
 * Builds the voucher presenter by handing its five dependencies straight to VoucherPresenterImpl
 * and returning it under the VoucherPresenter interface.
 */
package com.lornenia.android.view.fragments.injection.presenter;

import com.lornenia.android.core.network.RequestExecutor;
import com.lornenia.android.data.preferences.PreferencesManager;
import com.lornenia.android.tracking.trackers.AnalyticsTracker;
import com.lornenia.android.tracking.trackers.EventTracker;
import com.lornenia.android.view.checkout.model.CheckoutData;
import com.lornenia.android.view.fragments.booking.voucher.VoucherPresenter;
import com.lornenia.android.view.fragments.booking.voucher.VoucherPresenterImpl;

public class PresenterModule {

    /**
     * Creates a new presenter on every call, and PresenterModuleFactory calls it on each get(), so
     * nothing is cached here.
     */
    VoucherPresenter providePresenter(final PreferencesManager preferences,
            final RequestExecutor network,
            final EventTracker tracker,
            final AnalyticsTracker analytics,
            final CheckoutData viewModelStore) {

        return new VoucherPresenterImpl(preferences, network, tracker, analytics, viewModelStore);
    }
}
