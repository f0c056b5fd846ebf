/*
 * Fills the dependencies of a CheckoutSummaryActivity from seven Dagger providers. The constructor
 * or create stores the providers once, and injectMembers then runs on each activity instance. For
 * each instance it first hands six providers to LocationActivityMembersInjector's static
 * injectors, which fill the members the activity shares with its base class. It then resolves the
 * presenter provider and assigns the result to the activity's presenter field. The base injectors
 * receive the Provider objects themselves, not resolved values.
 */
package com.lornenia.android.view.activities.checkout;

import com.lornenia.android.data.model.cache.UserModel;
import com.lornenia.android.data.preferences.PreferencesManager;
import com.lornenia.android.deeplink.AppConfig;
import com.lornenia.android.tracking.trackers.AnalyticsTracker;
import com.lornenia.android.tracking.trackers.EventTracker;
import com.lornenia.android.utils.timer.TransitionTimer;
import com.lornenia.android.view.activities.base.LocationActivityMembersInjector;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Injects dependencies into CheckoutSummaryActivity fields.
 *
 */
public final class CheckoutSummaryActivityMembersInjector implements MembersInjector<CheckoutSummaryActivity> {
    /**
     * Field names do not follow their provider types; injectMembers pairs each field with one
     * specific base-class injector, and that pairing, not the name, decides which activity member
     * it fills.
     */
    private final Provider<PreferencesManager> sessionManager;
    private final Provider<EventTracker> bookingTracker;
    private final Provider<AnalyticsTracker> sessionTracker;
    private final Provider<UserModel> bookingRepository;
    private final Provider<TransitionTimer> configManager;
    private final Provider<AppConfig> errorHandler;
    private final Provider<CheckoutSummaryPresenter> presenter;


    /**
     * Each assert runs only when the JVM has assertions enabled; without them a null provider is
     * accepted here and only shows up when injection uses it.
     */
    public CheckoutSummaryActivityMembersInjector(Provider<PreferencesManager> sessionManager,
                                                  Provider<EventTracker> bookingTracker,
                                                  Provider<AnalyticsTracker> sessionTracker,
                                                  Provider<UserModel> bookingRepository,
                                                  Provider<TransitionTimer> configManager,
                                                  Provider<AppConfig> errorHandler,
                                                  Provider<CheckoutSummaryPresenter> presenter) {
        assert sessionManager != null;
        this.sessionManager = sessionManager;
        assert bookingTracker != null;
        this.bookingTracker = bookingTracker;
        assert sessionTracker != null;
        this.sessionTracker = sessionTracker;
        assert bookingRepository != null;
        this.bookingRepository = bookingRepository;
        assert configManager != null;
        this.configManager = configManager;
        assert errorHandler != null;
        this.errorHandler = errorHandler;
        assert presenter != null;
        this.presenter = presenter;
    }

    /**
     * Static factory equivalent to the constructor, taking the same arguments in the same order
     * and returning the injector as the MembersInjector interface.
     */
    public static MembersInjector<CheckoutSummaryActivity> create(Provider<PreferencesManager> sessionManager,
                                                                  Provider<EventTracker> bookingTracker,
                                                                  Provider<AnalyticsTracker> sessionTracker,
                                                                  Provider<UserModel> bookingRepository,
                                                                  Provider<TransitionTimer> configManager,
                                                                  Provider<AppConfig> errorHandler,
                                                                  Provider<CheckoutSummaryPresenter> presenter) {
        return new CheckoutSummaryActivityMembersInjector(sessionManager,
                bookingTracker,
                sessionTracker,
                bookingRepository,
                configManager,
                errorHandler,
                presenter);
    }

    @Override
    public void injectMembers(CheckoutSummaryActivity instance) {
        // A null activity is rejected before any provider is touched, so no partial injection can
        // happen.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }

        // The base-activity members are filled before the presenter; each of these helpers
        // receives the Provider object rather than a resolved value.
        LocationActivityMembersInjector.injectDataManager(instance, sessionManager);
        LocationActivityMembersInjector.injectTracker(instance, bookingTracker);
        LocationActivityMembersInjector.injectTrackingManager(instance, sessionTracker);
        LocationActivityMembersInjector.injectRegionRepository(instance, bookingRepository);
        LocationActivityMembersInjector.injectUtilsProvider(instance, configManager);
        LocationActivityMembersInjector.injectAnalyticsHelper(instance, errorHandler);

        // The presenter is resolved on every injection call; whether repeated calls yield the same
        // instance depends on how the provider is bound.
        instance.presenter = presenter.get();
    }
}
