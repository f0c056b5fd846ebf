/*
 * A factory that produces a MyBookingsPresenter by calling BookingModule.provideBookingDetails
 * with fresh values from both providers. It does not cache, so every get builds a new presenter
 * unless the caller wraps it, as DaggerBookingDetailsComponent does with DoubleCheck. A null from
 * the module is rejected.
 */
package com.lornenia.android.view.fragments.bookingdetails.di;

import com.lornenia.android.data.preferences.PreferencesManager;
import com.lornenia.android.tracking.trackers.AnalyticsTracker;
import com.lornenia.android.view.fragments.mybookings.MyBookingsPresenter;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ProvideBookingDetailsFactory implements Factory<MyBookingsPresenter> {
    private final BookingModule module;

    private final Provider<PreferencesManager> repositoryProvider;

    private final Provider<AnalyticsTracker> trackerProvider;

    public ProvideBookingDetailsFactory(
            BookingModule module,
            Provider<PreferencesManager> repositoryProvider,
            Provider<AnalyticsTracker> trackerProvider) {
        // These null checks only run when JVM assertions are enabled.
        assert module != null;
        this.module = module;
        assert repositoryProvider != null;
        this.repositoryProvider = repositoryProvider;
        assert trackerProvider != null;
        this.trackerProvider = trackerProvider;
    }

    @Override
    public MyBookingsPresenter get() {
        return provideBookingDetails();
    }

    public MyBookingsPresenter provideBookingDetails() {
        // Both providers are asked for values on every call, and a null presenter throws
        // NullPointerException with this message.
        return Preconditions.checkNotNull(
                module.provideBookingDetails(repositoryProvider.get(), trackerProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Creates a factory for {@link MyBookingsPresenter}.
     */
    public static Factory<MyBookingsPresenter> create(
            BookingModule module,
            Provider<PreferencesManager> repositoryProvider,
            Provider<AnalyticsTracker> trackerProvider) {
        // Returned as the Factory interface, so callers depend only on get.
        return new ProvideBookingDetailsFactory(module, repositoryProvider, trackerProvider);
    }
}
