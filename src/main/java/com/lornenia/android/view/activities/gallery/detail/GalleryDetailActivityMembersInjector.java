/*
 * Fills the injectable fields of a GalleryDetailActivity from seven providers. create or the
 * constructor stores the providers; injectMembers then passes the first six to static helpers of
 * LocationActivityMembersInjector and finally pulls one presenter from its provider, assigning the
 * package-private field directly. Calling it again on the same activity repeats every assignment.
 */
package com.lornenia.android.view.activities.gallery.detail;

import com.lornenia.android.data.model.cache.UserModel;
import com.lornenia.android.data.preferences.PreferencesManager;
import com.lornenia.android.deeplink.AppConfig;
import com.lornenia.android.tracking.trackers.AnalyticsTracker;
import com.lornenia.android.tracking.trackers.EventTracker;
import com.lornenia.android.utils.timer.TransitionTimer;
import com.lornenia.android.view.activities.base.LocationActivityMembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GalleryDetailActivityMembersInjector implements MembersInjector<GalleryDetailActivity> {
    private final Provider<PreferencesManager> dataProvider;
    private final Provider<EventTracker> trackerProvider;
    private final Provider<AnalyticsTracker> analyticsProvider;
    private final Provider<UserModel> modelProvider;
    private final Provider<TransitionTimer> helperProvider;
    private final Provider<AppConfig> storeProvider;
    private final Provider<GalleryDetailPresenter> presenterProvider;

    public GalleryDetailActivityMembersInjector(Provider<PreferencesManager> dataProvider, Provider<EventTracker> trackerProvider,
            Provider<AnalyticsTracker> analyticsProvider, Provider<UserModel> modelProvider, Provider<TransitionTimer> helperProvider,
            Provider<AppConfig> storeProvider, Provider<GalleryDetailPresenter> presenterProvider) {
        // Asserts are active only when assertions are enabled; without them a null provider is
        // kept and surfaces only once injectMembers uses it.
        assert dataProvider != null;
        this.dataProvider = dataProvider;
        assert trackerProvider != null;
        this.trackerProvider = trackerProvider;
        assert analyticsProvider != null;
        this.analyticsProvider = analyticsProvider;
        assert modelProvider != null;
        this.modelProvider = modelProvider;
        assert helperProvider != null;
        this.helperProvider = helperProvider;
        assert storeProvider != null;
        this.storeProvider = storeProvider;
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
    }

    /**
     * Static factory that returns the injector behind the MembersInjector interface, taking
     * providers in the same order as the constructor.
     */
    public static MembersInjector<GalleryDetailActivity> create(Provider<PreferencesManager> dataProvider, Provider<EventTracker> trackerProvider,
            Provider<AnalyticsTracker> analyticsProvider, Provider<UserModel> modelProvider, Provider<TransitionTimer> helperProvider,
            Provider<AppConfig> storeProvider, Provider<GalleryDetailPresenter> presenterProvider) {
        return new GalleryDetailActivityMembersInjector(dataProvider, trackerProvider, analyticsProvider, modelProvider,
                helperProvider, storeProvider, presenterProvider);
    }

    @Override
    public void injectMembers(GalleryDetailActivity instance) {
        // A null activity is rejected up front with an explicit message, before any provider is
        // touched.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // The helpers receive the providers themselves rather than values, so when each provider
        // is read is decided inside those helpers.
        LocationActivityMembersInjector.injectDataManager(instance, this.dataProvider);
        LocationActivityMembersInjector.injectTracker(instance, this.trackerProvider);
        LocationActivityMembersInjector.injectTrackingManager(instance, this.analyticsProvider);
        LocationActivityMembersInjector.injectRegionRepository(instance, this.modelProvider);
        LocationActivityMembersInjector.injectUtilsProvider(instance, this.helperProvider);
        LocationActivityMembersInjector.injectAnalyticsHelper(instance, this.storeProvider);
        // The presenter needs no helper because its field is package-private in this same package;
        // each injection asks the provider again.
        instance.presenter = this.presenterProvider.get();
    }
}
