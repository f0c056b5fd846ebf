/*
 * Supplies the sign-in presenter: providePresenter builds a new SignInPresenterImpl from the
 * repository, the request executor and both trackers, and SignInPresenterFactory calls it on each
 * get.
 */
package com.lornenia.android.view.fragments.signin.di;

import com.lornenia.android.core.network.RequestExecutor;
import com.lornenia.android.data.preferences.PreferencesManager;
import com.lornenia.android.tracking.trackers.AnalyticsTracker;
import com.lornenia.android.tracking.trackers.EventTracker;
import com.lornenia.android.view.fragments.signin.SignInPresenter;
import com.lornenia.android.view.fragments.signin.SignInPresenterImpl;

public class SignInModule {
    /**
     * Returns a fresh instance on each call; any sharing comes from the caller's memoizing
     * provider.
     */
    SignInPresenter providePresenter(PreferencesManager repository,
                                     RequestExecutor authService,
                                     EventTracker eventTracker, AnalyticsTracker sessionTracker) {
        return new SignInPresenterImpl(repository, authService, eventTracker, sessionTracker);
    }
}
