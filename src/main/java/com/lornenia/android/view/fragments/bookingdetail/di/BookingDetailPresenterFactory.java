/*
 * Factory that builds a BookingDetailView by passing the current values of three providers to
 * BookingDetailModule.createPresenter, and fails when the module returns null.
 */
package com.lornenia.android.view.fragments.bookingdetail.di;

import com.lornenia.android.data.preferences.PreferencesManager;
import com.lornenia.android.tracking.trackers.AnalyticsTracker;
import com.lornenia.android.tracking.trackers.EventTracker;
import com.lornenia.android.view.fragments.bookingdetail.BookingDetailView;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class BookingDetailPresenterFactory implements Factory<BookingDetailView> {
    /**
     * Module and providers are fixed at construction; get reads from them on every call.
     */
    private final BookingDetailModule module;
    private final Provider<PreferencesManager> dataManagerProvider;
    private final Provider<EventTracker> trackerProvider;
    private final Provider<AnalyticsTracker> screenTrackerProvider;

    public BookingDetailPresenterFactory(
            BookingDetailModule module,
            Provider<PreferencesManager> dataManagerProvider,
            Provider<EventTracker> trackerProvider,
            Provider<AnalyticsTracker> screenTrackerProvider
    ) {
        // Java assertions run only when the JVM enables them; without that, a null argument is
        // stored and fails later, inside get.
        assert module != null;
        this.module = module;
        assert dataManagerProvider != null;
        this.dataManagerProvider = dataManagerProvider;
        assert trackerProvider != null;
        this.trackerProvider = trackerProvider;
        assert screenTrackerProvider != null;
        this.screenTrackerProvider = screenTrackerProvider;
    }

    @Override
    public BookingDetailView get() {
        // Each call builds a new presenter. DaggerBookingDetailComponent wraps this factory in
        // DoubleCheck, so there it runs at most once per component.
        return Preconditions.checkNotNull(
                module.createPresenter(dataManagerProvider.get(), trackerProvider.get(), screenTrackerProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Static entry point used by DaggerBookingDetailComponent; it only calls the constructor.
     */
    public static Factory<BookingDetailView> create(
            BookingDetailModule module,
            Provider<PreferencesManager> dataManagerProvider,
            Provider<EventTracker> trackerProvider,
            Provider<AnalyticsTracker> screenTrackerProvider
    ) {
        return new BookingDetailPresenterFactory(module, dataManagerProvider, trackerProvider, screenTrackerProvider);
    }
}
