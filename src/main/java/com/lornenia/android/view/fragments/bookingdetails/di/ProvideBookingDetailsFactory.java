package com.lornenia.android.view.fragments.bookingdetails.di;

import com.lornenia.android.data.preferences.PreferencesManager;
import com.lornenia.android.tracking.trackers.AnalyticsTracker;
import com.lornenia.android.view.fragments.mybookings.MyBookingsPresenter;

public final class ProvideBookingDetailsFactory implements a.a.b_2<MyBookingsPresenter> {
    private final BookingModule module;

    private final javax.a.a_2<PreferencesManager> repositoryProvider;

    private final javax.a.a_2<AnalyticsTracker> trackerProvider;

    public ProvideBookingDetailsFactory(
            BookingModule module,
            javax.a.a_2<PreferencesManager> repositoryProvider,
            javax.a.a_2<AnalyticsTracker> trackerProvider) {
        assert module != null;
        this.module = module;
        assert repositoryProvider != null;
        this.repositoryProvider = repositoryProvider;
        assert trackerProvider != null;
        this.trackerProvider = trackerProvider;
    }

    @Override
    public MyBookingsPresenter b() {
        return provideBookingDetails();
    }

    public MyBookingsPresenter provideBookingDetails() {
        return a.a.c_2.a(
                module.provideBookingDetails(repositoryProvider.b(), trackerProvider.b()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Creates a factory for {@link MyBookingsPresenter}.
     */
    public static a.a.b_2<MyBookingsPresenter> create(
            BookingModule module,
            javax.a.a_2<PreferencesManager> repositoryProvider,
            javax.a.a_2<AnalyticsTracker> trackerProvider) {
        return new ProvideBookingDetailsFactory(module, repositoryProvider, trackerProvider);
    }
}
