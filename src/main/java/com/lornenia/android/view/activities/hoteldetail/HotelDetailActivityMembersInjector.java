package com.lornenia.android.view.activities.hoteldetail;

import com.lornenia.android.data.model.cache.UserModel;
import com.lornenia.android.data.preferences.PreferencesManager;
import com.lornenia.android.deeplink.AppConfig;
import com.lornenia.android.tracking.trackers.AnalyticsTracker;
import com.lornenia.android.tracking.trackers.EventTracker;
import com.lornenia.android.utils.timer.TransitionTimer;
import com.lornenia.android.view.activities.base.LocationActivityMembersInjector;

public final class HotelDetailActivityMembersInjector implements a.a_2<HotelDetailActivity> {
    private final javax.a.a_2<PreferencesManager> dataSource;
    private final javax.a.a_2<EventTracker> tracker;
    private final javax.a.a_2<AnalyticsTracker> analyticsTracker;
    private final javax.a.a_2<UserModel> bookingRepository;
    private final javax.a.a_2<TransitionTimer> imageLoader;
    private final javax.a.a_2<AppConfig> configProvider;
    private final javax.a.a_2<HotelDetailView> presenter;

    public HotelDetailActivityMembersInjector(
            javax.a.a_2<PreferencesManager> dataSource,
            javax.a.a_2<EventTracker> tracker,
            javax.a.a_2<AnalyticsTracker> analyticsTracker,
            javax.a.a_2<UserModel> bookingRepository,
            javax.a.a_2<TransitionTimer> imageLoader,
            javax.a.a_2<AppConfig> configProvider,
            javax.a.a_2<HotelDetailView> presenter) {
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

    public static a.a_2<HotelDetailActivity> create(
            javax.a.a_2<PreferencesManager> dataSource,
            javax.a.a_2<EventTracker> tracker,
            javax.a.a_2<AnalyticsTracker> analyticsTracker,
            javax.a.a_2<UserModel> bookingRepository,
            javax.a.a_2<TransitionTimer> imageLoader,
            javax.a.a_2<AppConfig> configProvider,
            javax.a.a_2<HotelDetailView> presenter) {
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
    public void a(HotelDetailActivity instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        LocationActivityMembersInjector.injectDataManager(instance, dataSource);
        LocationActivityMembersInjector.injectTracker(instance, tracker);
        LocationActivityMembersInjector.injectTrackingManager(instance, analyticsTracker);
        LocationActivityMembersInjector.injectRegionRepository(instance, bookingRepository);
        LocationActivityMembersInjector.injectUtilsProvider(instance, imageLoader);
        LocationActivityMembersInjector.injectAnalyticsHelper(instance, configProvider);
        instance.presenter = presenter.b();
    }
}
