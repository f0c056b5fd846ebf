/*
 * Produces SignInPresenter instances by taking one value from each of four providers and passing
 * them, in order, to SignInModule.providePresenter. It caches nothing: every get builds a new
 * presenter, and SignInComponentImpl wraps it in DoubleCheck to share one. create is a static
 * shorthand for the constructor.
 */
package com.lornenia.android.view.fragments.signin.di;

import com.lornenia.android.core.network.RequestExecutor;
import com.lornenia.android.data.preferences.PreferencesManager;
import com.lornenia.android.tracking.trackers.AnalyticsTracker;
import com.lornenia.android.tracking.trackers.EventTracker;
import com.lornenia.android.view.fragments.signin.SignInPresenter;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SignInPresenterFactory implements Factory<SignInPresenter> {
    private final SignInModule module;
    private final Provider<PreferencesManager> userRepositoryProvider;
    private final Provider<RequestExecutor> authServiceProvider;
    private final Provider<EventTracker> crashLoggerProvider;
    private final Provider<AnalyticsTracker> sessionTrackerProvider;


    public SignInPresenterFactory(SignInModule module,
                                  Provider<PreferencesManager> userRepositoryProvider,
                                  Provider<RequestExecutor> authServiceProvider,
                                  Provider<EventTracker> crashLoggerProvider,
                                  Provider<AnalyticsTracker> sessionTrackerProvider) {
        // The asserts check the arguments only when Java assertions are enabled.
        assert module != null;
        this.module = module;
        assert userRepositoryProvider != null;
        this.userRepositoryProvider = userRepositoryProvider;
        assert authServiceProvider != null;
        this.authServiceProvider = authServiceProvider;
        assert crashLoggerProvider != null;
        this.crashLoggerProvider = crashLoggerProvider;
        assert sessionTrackerProvider != null;
        this.sessionTrackerProvider = sessionTrackerProvider;
    }

    @Override
    public SignInPresenter get() {
        // The providers are read in argument order: repository, request executor, event tracker,
        // then analytics tracker. A null from the module throws NullPointerException with this
        // message instead of reaching the component.
        return Preconditions.checkNotNull(
                module.providePresenter(
                        userRepositoryProvider.get(),
                        authServiceProvider.get(),
                        crashLoggerProvider.get(),
                        sessionTrackerProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Returns the Factory type, so callers such as SignInComponentImpl can wrap it without
     * depending on this class.
     */
    public static Factory<SignInPresenter> create(
            SignInModule module,
            Provider<PreferencesManager> userRepositoryProvider,
            Provider<RequestExecutor> authServiceProvider,
            Provider<EventTracker> crashLoggerProvider,
            Provider<AnalyticsTracker> sessionTrackerProvider) {
        return new SignInPresenterFactory(
                module,
                userRepositoryProvider,
                authServiceProvider,
                crashLoggerProvider,
                sessionTrackerProvider);
    }
}
