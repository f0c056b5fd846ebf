/*
 * Dagger-style factory for the payment presenter contract, holding the module and one provider per
 * parameter of CheckoutModule.providePresenter. On each get(), it pulls a value from every
 * provider, passes them in parameter order to the module method and rejects a null result.
 * Instances come from create() or the constructor. Nothing is cached, so every get() call runs the
 * module method again and may return a new presenter.
 */
package com.lornenia.android.view.fragments.checkout.injection;

import com.lornenia.android.core.network.RequestExecutor;
import com.lornenia.android.data.preferences.PreferencesManager;
import com.lornenia.android.tracking.trackers.AnalyticsTracker;
import com.lornenia.android.tracking.trackers.EventTracker;
import com.lornenia.android.view.fragments.payment.PaymentPresenterContract;
import com.lornenia.android.view.checkout.model.CheckoutData;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CheckoutModuleProvidePresenterFactory implements Factory<PaymentPresenterContract> {
    private final CheckoutModule module;
    private final Provider<PreferencesManager> dataProvider;
    private final Provider<RequestExecutor> bookingProvider;
    private final Provider<EventTracker> trackerProvider;
    private final Provider<AnalyticsTracker> trackingProvider;
    private final Provider<CheckoutData> viewProvider;

    public CheckoutModuleProvidePresenterFactory(CheckoutModule module,
                                                 Provider<PreferencesManager> dataProvider,
                                                 Provider<RequestExecutor> bookingProvider,
                                                 Provider<EventTracker> trackerProvider,
                                                 Provider<AnalyticsTracker> trackingProvider,
                                                 Provider<CheckoutData> viewProvider) {
        // These assert statements only take effect when the JVM runs with assertions enabled;
        // otherwise a null provider is stored here and fails later, when get() dereferences it.
        assert module != null;
        this.module = module;
        assert dataProvider != null;
        this.dataProvider = dataProvider;
        assert bookingProvider != null;
        this.bookingProvider = bookingProvider;
        assert trackerProvider != null;
        this.trackerProvider = trackerProvider;
        assert trackingProvider != null;
        this.trackingProvider = trackingProvider;
        assert viewProvider != null;
        this.viewProvider = viewProvider;
    }

    @Override
    public PaymentPresenterContract get() {
        return provide();
    }

    public PaymentPresenterContract provide() {
        // The providers are read in the same order as the module method's parameters.
        // Preconditions.checkNotNull throws with this message if the module returns null, because
        // the method is not marked @Nullable.
        return Preconditions.checkNotNull(module.providePresenter(dataProvider.get(), bookingProvider.get(), trackerProvider.get(), trackingProvider.get(), viewProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Static shorthand for the constructor, returning the instance typed as Factory so that
     * callers need not name this concrete class.
     */
    public static Factory<PaymentPresenterContract> create(CheckoutModule module, Provider<PreferencesManager> dataProvider, Provider<RequestExecutor> bookingProvider, Provider<EventTracker> trackerProvider, Provider<AnalyticsTracker> trackingProvider, Provider<CheckoutData> viewProvider) {
        return new CheckoutModuleProvidePresenterFactory(module, dataProvider, bookingProvider, trackerProvider, trackingProvider, viewProvider);
    }
}
