/*
 * Fills BookingDetailsFragment's injected members from six providers. The first five go through
 * FormFragmentMembersInjector's static helpers, which set the base-class members, and the last
 * sets the presenter field directly. create is a static factory that returns the instance typed as
 * a MembersInjector. Each injectMembers call invokes get on every provider, so whether two
 * fragments share instances depends entirely on the providers passed in.
 */
package com.lornenia.android.view.fragments.bookingdetails;

import com.lornenia.android.data.model.cache.UserModel;
import com.lornenia.android.data.preferences.PreferencesManager;
import com.lornenia.android.deeplink.AppConfig;
import com.lornenia.android.tracking.trackers.AnalyticsTracker;
import com.lornenia.android.tracking.trackers.EventTracker;
import com.lornenia.android.view.fragments.form.FormFragmentMembersInjector;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class BookingDetailsFragmentMembersInjector
        implements MembersInjector<BookingDetailsFragment> {
    /**
     * The field names differ from the types they carry; they are matched to the base-class helpers
     * by the order used in injectMembers, not by name.
     */
    private final Provider<PreferencesManager> repositoryProvider;

    private final Provider<EventTracker> trackerProvider;

    private final Provider<AnalyticsTracker> trackingProvider;

    private final Provider<UserModel> bookingModelProvider;

    private final Provider<AppConfig> apiProvider;

    private final Provider<BookingDetailsPresenter> presenterProvider;

    public BookingDetailsFragmentMembersInjector(
            Provider<PreferencesManager> repositoryProvider,
            Provider<EventTracker> trackerProvider,
            Provider<AnalyticsTracker> trackingProvider,
            Provider<UserModel> bookingModelProvider,
            Provider<AppConfig> apiProvider,
            Provider<BookingDetailsPresenter> presenterProvider) {
        // These checks only run when JVM assertions are enabled. Without them, a null provider is
        // accepted here and fails later, when injectMembers calls get on it.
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

    public static MembersInjector<BookingDetailsFragment> create(
            Provider<PreferencesManager> repositoryProvider,
            Provider<EventTracker> trackerProvider,
            Provider<AnalyticsTracker> trackingProvider,
            Provider<UserModel> bookingModelProvider,
            Provider<AppConfig> apiProvider,
            Provider<BookingDetailsPresenter> presenterProvider) {
        return new BookingDetailsFragmentMembersInjector(
                repositoryProvider,
                trackerProvider,
                trackingProvider,
                bookingModelProvider,
                apiProvider,
                presenterProvider);
    }

    @Override
    public void injectMembers(BookingDetailsFragment instance) {
        // Rejecting null up front gives a clear message instead of a failure inside one of the
        // static helpers.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Base-class members are filled first and the fragment's own presenter last, following the
        // class hierarchy.
        FormFragmentMembersInjector.injectSession(instance, repositoryProvider);
        FormFragmentMembersInjector.injectTracker(instance, trackerProvider);
        FormFragmentMembersInjector.injectAnalytics(instance, trackingProvider);
        FormFragmentMembersInjector.injectSettings(instance, bookingModelProvider);
        FormFragmentMembersInjector.injectPaymentApi(instance, apiProvider);
        // This direct assignment works because the presenter field is package-private and both
        // classes share a package.
        instance.presenter = presenterProvider.get();
    }
}
