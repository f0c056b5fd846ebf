/*
 * Fills a HotelDetailActivity's dependencies from seven providers. The first six go to the
 * base-activity setters of LocationActivityMembersInjector, and the last sets the activity's
 * presenter field directly. The providers are fixed at construction and read on every
 * injectMembers call, so whether two activities share an object depends on the provider passed in.
 */
package com.lornenia.android.view.activities.hoteldetail;

import com.lornenia.android.data.model.cache.UserModel;
import com.lornenia.android.data.preferences.PreferencesManager;
import com.lornenia.android.deeplink.AppConfig;
import com.lornenia.android.tracking.trackers.AnalyticsTracker;
import com.lornenia.android.tracking.trackers.EventTracker;
import com.lornenia.android.utils.timer.TransitionTimer;
import com.lornenia.android.view.activities.base.LocationActivityMembersInjector;

public final class HotelDetailActivityMembersInjector implements dagger.MembersInjector<HotelDetailActivity> {
    /**
     * Held as providers rather than values, so each injection asks for the current object.
     */
    private final javax.inject.Provider<PreferencesManager> dataSource;
    private final javax.inject.Provider<EventTracker> tracker;
    private final javax.inject.Provider<AnalyticsTracker> analyticsTracker;
    private final javax.inject.Provider<UserModel> bookingRepository;
    private final javax.inject.Provider<TransitionTimer> imageLoader;
    private final javax.inject.Provider<AppConfig> configProvider;
    private final javax.inject.Provider<HotelDetailView> presenter;

    public HotelDetailActivityMembersInjector(
            javax.inject.Provider<PreferencesManager> dataSource,
            javax.inject.Provider<EventTracker> tracker,
            javax.inject.Provider<AnalyticsTracker> analyticsTracker,
            javax.inject.Provider<UserModel> bookingRepository,
            javax.inject.Provider<TransitionTimer> imageLoader,
            javax.inject.Provider<AppConfig> configProvider,
            javax.inject.Provider<HotelDetailView> presenter) {
        // Asserts run only when assertions are enabled; otherwise a null provider is stored and
        // fails at injection time.
        assert dataSource != null;
        this.dataSource = dataSource;
        assert tracker != null;
        this.tracker = tracker;
        assert analyticsTracker != null;
        this.analyticsTracker = analyticsTracker;
        assert bookingRepository != null;
        this.bookingRepository = bookingRepository;
        assert imageLoader != null;
        this.imageLoader = imageLoader;
        assert configProvider != null;
        this.configProvider = configProvider;
        assert presenter != null;
        this.presenter = presenter;
    }

    /**
     * Argument order matters, because each provider is passed on to a fixed setter in
     * injectMembers.
     */
    public static dagger.MembersInjector<HotelDetailActivity> create(
            javax.inject.Provider<PreferencesManager> dataSource,
            javax.inject.Provider<EventTracker> tracker,
            javax.inject.Provider<AnalyticsTracker> analyticsTracker,
            javax.inject.Provider<UserModel> bookingRepository,
            javax.inject.Provider<TransitionTimer> imageLoader,
            javax.inject.Provider<AppConfig> configProvider,
            javax.inject.Provider<HotelDetailView> presenter) {
        return new HotelDetailActivityMembersInjector(
                dataSource,
                tracker,
                analyticsTracker,
                bookingRepository,
                imageLoader,
                configProvider,
                presenter);
    }

    @Override
    public void injectMembers(HotelDetailActivity instance) {
        // A null activity fails before any field is set, so no partial injection occurs.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Each helper receives the provider itself rather than a value taken from it.
        LocationActivityMembersInjector.injectDataManager(instance, dataSource);
        LocationActivityMembersInjector.injectTracker(instance, tracker);
        LocationActivityMembersInjector.injectTrackingManager(instance, analyticsTracker);
        LocationActivityMembersInjector.injectRegionRepository(instance, bookingRepository);
        LocationActivityMembersInjector.injectUtilsProvider(instance, imageLoader);
        LocationActivityMembersInjector.injectAnalyticsHelper(instance, configProvider);
        // presenter.get() runs once per injection; with a memoizing provider, every activity gets
        // the same presenter.
        instance.presenter = presenter.get();
    }
}
