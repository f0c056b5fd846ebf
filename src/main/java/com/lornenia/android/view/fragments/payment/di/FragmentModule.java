/*
 * Each call to provideFragment creates a new CreateAccountPresenterImpl from four dependencies.
 * FragmentModuleFactory is the caller, and FragmentComponent wraps that factory in DoubleCheck, so
 * one presenter is kept per component.
 */
package com.lornenia.android.view.fragments.payment.di;

import com.lornenia.android.core.network.RequestExecutor;
import com.lornenia.android.data.preferences.PreferencesManager;
import com.lornenia.android.tracking.trackers.AnalyticsTracker;
import com.lornenia.android.tracking.trackers.EventTracker;
import com.lornenia.android.view.fragments.createaccount.CreateAccountPresenter;
import com.lornenia.android.view.fragments.createaccount.CreateAccountPresenterImpl;

public class FragmentModule {
    public FragmentModule() {
    }

    /**
     * Package-private, so only same-package code such as FragmentModuleFactory can call it.
     */
    CreateAccountPresenter provideFragment(final PreferencesManager dataRepository, final RequestExecutor requestExecutor,
                                           final EventTracker tracker, final AnalyticsTracker analyticsTracker) {
        return new CreateAccountPresenterImpl(dataRepository, requestExecutor, tracker, analyticsTracker);
    }


}
