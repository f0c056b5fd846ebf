/*
 * Injects a HotelListActivity. Six base members are set through the static helpers of
 * LocationActivityMembersInjector, and the SearchParamsFactory is assigned straight to the
 * activity's presenter field. Each injectMembers call takes a value from every Provider through
 * the helpers or get(), so whether instances are shared depends on the providers.
 */
package com.lornenia.android.view.activities.hotellist;

import com.lornenia.android.deeplink.AppConfig;
import com.lornenia.android.data.model.cache.UserModel;
import com.lornenia.android.data.preferences.PreferencesManager;
import com.lornenia.android.tracking.trackers.AnalyticsTracker;
import com.lornenia.android.tracking.trackers.EventTracker;
import com.lornenia.android.utils.timer.TransitionTimer;
import com.lornenia.android.view.activities.base.LocationActivityMembersInjector;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class HotelListActivityMembersInjector implements MembersInjector<HotelListActivity> {

    private final Provider<PreferencesManager> dataManager;

    private final Provider<EventTracker> tracker;

    private final Provider<AnalyticsTracker> analyticsTracker;

    private final Provider<UserModel> modelRepository;

    private final Provider<TransitionTimer> settings;

    private final Provider<AppConfig> currencyProvider;

    private final Provider<SearchParamsFactory> searchParamsFactory;

    public HotelListActivityMembersInjector(Provider<PreferencesManager> dataManager,
            Provider<EventTracker> tracker,
            Provider<AnalyticsTracker> analyticsTracker,
            Provider<UserModel> modelRepository,
            Provider<TransitionTimer> settings,
            Provider<AppConfig> currencyProvider,
            Provider<SearchParamsFactory> searchParamsFactory) {
        // These checks run only when Java assertions are enabled; otherwise a null provider is
        // stored as is.
        assert dataManager != null;
        this.dataManager = dataManager;
        assert tracker != null;
        this.tracker = tracker;
        assert analyticsTracker != null;
        this.analyticsTracker = analyticsTracker;
        assert modelRepository != null;
        this.modelRepository = modelRepository;
        assert settings != null;
        this.settings = settings;
        assert currencyProvider != null;
        this.currencyProvider = currencyProvider;
        assert searchParamsFactory != null;
        this.searchParamsFactory = searchParamsFactory;
    }

    /**
     * Static factory taking the arguments in the same order as the constructor.
     */
    public static MembersInjector<HotelListActivity> create(
        Provider<PreferencesManager> dataManager,
        Provider<EventTracker> tracker,
        Provider<AnalyticsTracker> analyticsTracker,
        Provider<UserModel> modelRepository,
        Provider<TransitionTimer> settings,
        Provider<AppConfig> currencyProvider,
        Provider<SearchParamsFactory> searchParamsFactory) {
        return new HotelListActivityMembersInjector(
            dataManager, tracker, analyticsTracker, modelRepository, settings, currencyProvider, searchParamsFactory);
    }

    @Override
    public void injectMembers(HotelListActivity instance) {
        // Rejects a null target before any member is set, so there is no partial injection.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        LocationActivityMembersInjector.injectDataManager(instance, dataManager);
        LocationActivityMembersInjector.injectTracker(instance, tracker);
        LocationActivityMembersInjector.injectTrackingManager(instance, analyticsTracker);
        LocationActivityMembersInjector.injectRegionRepository(instance, modelRepository);
        LocationActivityMembersInjector.injectUtilsProvider(instance, settings);
        LocationActivityMembersInjector.injectAnalyticsHelper(instance, currencyProvider);
        // Set without a helper; this works because the presenter field is package-private and this
        // class shares its package.
        instance.presenter = searchParamsFactory.get();
    }
}
