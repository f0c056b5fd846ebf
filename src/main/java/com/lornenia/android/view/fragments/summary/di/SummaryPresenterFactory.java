/*
 * Builds the bookingdetails presenter for the summary dependency graph. It stores a
 * SummaryPresenterModule and five providers. Each get call resolves all five afresh and passes
 * them to the module's providePresenter in this order: preferences manager, request executor,
 * event tracker, analytics tracker, checkout data. It then rejects a null result. Because that
 * module method constructs a new object, every get on this factory yields a new presenter.
 */
package com.lornenia.android.view.fragments.summary.di;

import com.lornenia.android.core.network.RequestExecutor;
import com.lornenia.android.data.preferences.PreferencesManager;
import com.lornenia.android.tracking.trackers.AnalyticsTracker;
import com.lornenia.android.tracking.trackers.EventTracker;
import com.lornenia.android.view.fragments.bookingdetails.BookingDetailsPresenter;
import com.lornenia.android.view.checkout.model.CheckoutData;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class SummaryPresenterFactory implements Factory<BookingDetailsPresenter> {
    private final SummaryPresenterModule module;
    private final Provider<PreferencesManager> bookingManagerProvider;
    private final Provider<RequestExecutor> orderServiceProvider;
    private final Provider<EventTracker> screenTrackerProvider;
    private final Provider<AnalyticsTracker> eventTrackerProvider;
    private final Provider<CheckoutData> activityContextProvider;

    public SummaryPresenterFactory(
            SummaryPresenterModule module,
            Provider<PreferencesManager> bookingManagerProvider,
            Provider<RequestExecutor> orderServiceProvider,
            Provider<EventTracker> screenTrackerProvider,
            Provider<AnalyticsTracker> eventTrackerProvider,
            Provider<CheckoutData> activityContextProvider) {
        // These asserts run only with assertions enabled; otherwise a null module or provider is
        // stored and fails at the first get.
        assert module != null;
        this.module = module;
        assert bookingManagerProvider != null;
        this.bookingManagerProvider = bookingManagerProvider;
        assert orderServiceProvider != null;
        this.orderServiceProvider = orderServiceProvider;
        assert screenTrackerProvider != null;
        this.screenTrackerProvider = screenTrackerProvider;
        assert eventTrackerProvider != null;
        this.eventTrackerProvider = eventTrackerProvider;
        assert activityContextProvider != null;
        this.activityContextProvider = activityContextProvider;
    }

    /**
     * Resolution happens here rather than at construction, so each provider's own scoping decides
     * whether the objects passed in are shared.
     */
    @Override
    public BookingDetailsPresenter get() {
        // Preconditions.checkNotNull throws a NullPointerException carrying this message if the
        // module returns null.
        return Preconditions.checkNotNull(
                module.providePresenter(
                        bookingManagerProvider.get(),
                        orderServiceProvider.get(),
                        screenTrackerProvider.get(),
                        eventTrackerProvider.get(),
                        activityContextProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Static factory equal to the constructor, returned as the dagger Factory interface.
     */
    public static Factory<BookingDetailsPresenter> create(
            SummaryPresenterModule module,
            Provider<PreferencesManager> bookingManagerProvider,
            Provider<RequestExecutor> orderServiceProvider,
            Provider<EventTracker> screenTrackerProvider,
            Provider<AnalyticsTracker> eventTrackerProvider,
            Provider<CheckoutData> activityContextProvider) {
        return new SummaryPresenterFactory(module, bookingManagerProvider, orderServiceProvider,
                screenTrackerProvider, eventTrackerProvider, activityContextProvider);
    }
}
