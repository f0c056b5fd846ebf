/*
 * Adapts FragmentModule.provideFragment to a Factory. It keeps the module and four providers, and
 * on each get() resolves them and asks the module for a CreateAccountPresenter. FragmentComponent
 * builds one through create() and wraps it in DoubleCheck.
 */
package com.lornenia.android.view.fragments.payment.di;

import com.lornenia.android.core.network.RequestExecutor;
import com.lornenia.android.data.preferences.PreferencesManager;
import com.lornenia.android.tracking.trackers.AnalyticsTracker;
import com.lornenia.android.tracking.trackers.EventTracker;
import com.lornenia.android.view.fragments.createaccount.CreateAccountPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

@SuppressWarnings({"unchecked", "rawtypes"})
public final class FragmentModuleFactory implements Factory<CreateAccountPresenter> {
    // The module given by FragmentComponent's builder, or a default one when none was set.
    private final FragmentModule module;

    private final Provider<PreferencesManager> dataRepository;

    private final Provider<RequestExecutor> requestExecutor;

    private final Provider<EventTracker> tracker;

    private final Provider<AnalyticsTracker> analytics;

    public FragmentModuleFactory(
            FragmentModule module,
            Provider<PreferencesManager> dataRepository,
            Provider<RequestExecutor> requestExecutor,
            Provider<EventTracker> tracker,
            Provider<AnalyticsTracker> analytics) {
        // These null checks run only with assertions enabled.
        assert module != null;
        this.module = module;
        assert dataRepository != null;
        this.dataRepository = dataRepository;
        assert requestExecutor != null;
        this.requestExecutor = requestExecutor;
        assert tracker != null;
        this.tracker = tracker;
        assert analytics != null;
        this.analytics = analytics;
    }

    // Resolves all four providers on every call and builds a new presenter each time; caching is
    // left to the DoubleCheck wrapper. A null from provideFragment throws NullPointerException
    // with the given message.
    @Override
    public CreateAccountPresenter get() {
        return
                Preconditions.checkNotNull(
                        module.provideFragment(
                                dataRepository.get(), requestExecutor.get(), tracker.get(), analytics.get()),
                        "Cannot return null from a non-@Nullable @Provides method");
    }

    // Same as the constructor. FragmentComponent passes the providers in this order: repository,
    // request executor, tracker, analytics.
    public static Factory<CreateAccountPresenter> create(
            FragmentModule module,
            Provider<PreferencesManager> dataRepository,
            Provider<RequestExecutor> requestExecutor,
            Provider<EventTracker> tracker,
            Provider<AnalyticsTracker> analytics) {
        return new FragmentModuleFactory(module, dataRepository, requestExecutor, tracker, analytics);
    }
}
