package com.lornenia.android.view.fragments.bookingdetails;

import com.lornenia.android.data.model.cache.UserModel;
import com.lornenia.android.data.preferences.PreferencesManager;
import com.lornenia.android.deeplink.AppConfig;
import com.lornenia.android.tracking.trackers.AnalyticsTracker;
import com.lornenia.android.tracking.trackers.EventTracker;
import com.lornenia.android.view.fragments.form.FormFragmentMembersInjector;

public final class BookingDetailsFragmentMembersInjector
        implements a.a_2<BookingDetailsFragment> {
    private final javax.a.a_2<PreferencesManager> repositoryProvider;

    private final javax.a.a_2<EventTracker> trackerProvider;

    private final javax.a.a_2<AnalyticsTracker> trackingProvider;

    private final javax.a.a_2<UserModel> bookingModelProvider;

    private final javax.a.a_2<AppConfig> apiProvider;

    private final javax.a.a_2<BookingDetailsPresenter> presenterProvider;

    public BookingDetailsFragmentMembersInjector(
            javax.a.a_2<PreferencesManager> repositoryProvider,
            javax.a.a_2<EventTracker> trackerProvider,
            javax.a.a_2<AnalyticsTracker> trackingProvider,
            javax.a.a_2<UserModel> bookingModelProvider,
            javax.a.a_2<AppConfig> apiProvider,
            javax.a.a_2<BookingDetailsPresenter> presenterProvider) {
        assert repositoryProvider != null;
        this.repositoryProvider = repositoryProvider;
        assert trackerProvider != null;
        this.trackerProvider = trackerProvider;
        assert trackingProvider != null;
        this.trackingProvider = trackingProvider;
        assert bookingModelProvider != null;
        this.bookingModelProvider = bookingModelProvider;
        assert apiProvider != null;
        this.apiProvider = apiProvider;
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
    }

    public static a.a_2<BookingDetailsFragment> create(
            javax.a.a_2<PreferencesManager> repositoryProvider,
            javax.a.a_2<EventTracker> trackerProvider,
            javax.a.a_2<AnalyticsTracker> trackingProvider,
            javax.a.a_2<UserModel> bookingModelProvider,
            javax.a.a_2<AppConfig> apiProvider,
            javax.a.a_2<BookingDetailsPresenter> presenterProvider) {
        return new BookingDetailsFragmentMembersInjector(
                repositoryProvider,
                trackerProvider,
                trackingProvider,
                bookingModelProvider,
                apiProvider,
                presenterProvider);
    }

    @Override
    public void a(BookingDetailsFragment instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        FormFragmentMembersInjector.injectSession(instance, repositoryProvider);
        FormFragmentMembersInjector.injectTracker(instance, trackerProvider);
        FormFragmentMembersInjector.injectAnalytics(instance, trackingProvider);
        FormFragmentMembersInjector.injectSettings(instance, bookingModelProvider);
        FormFragmentMembersInjector.injectPaymentApi(instance, apiProvider);
        instance.presenter = presenterProvider.b();
    }
}
