/*
 * Adapts FormModule.providePresenter into a Factory so FormComponent can wrap it with DoubleCheck.
 * It holds the module and four service providers from construction. On each get() it resolves the
 * four providers, calls the module and rejects a null result. The static create method is what
 * FormComponent calls to build it.
 */
package com.lornenia.android.view.fragments.search.form.injection;

import com.lornenia.android.core.network.RequestExecutor;
import com.lornenia.android.data.preferences.PreferencesManager;
import com.lornenia.android.tracking.trackers.AnalyticsTracker;
import com.lornenia.android.tracking.trackers.EventTracker;
import com.lornenia.android.view.fragments.search.form.FormPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProvidePresenterFactory implements Factory<FormPresenter> {
    private final FormModule module;
    private final Provider<RequestExecutor> requestExecutorProvider;
    private final Provider<PreferencesManager> dataRepositoryProvider;
    private final Provider<EventTracker> trackerProvider;
    private final Provider<AnalyticsTracker> analyticsTrackerProvider;
    /**
     * The asserts only check for null when assertions are enabled, so otherwise a null provider is
     * stored and fails on the first get().
     */
    public ProvidePresenterFactory(FormModule module, Provider<RequestExecutor> requestExecutorProvider, Provider<PreferencesManager> dataRepositoryProvider, Provider<EventTracker> trackerProvider, Provider<AnalyticsTracker> analyticsTrackerProvider) {
        assert module != null;
        this.module = module;
        assert requestExecutorProvider != null;
        this.requestExecutorProvider = requestExecutorProvider;
        assert dataRepositoryProvider != null;
        this.dataRepositoryProvider = dataRepositoryProvider;
        assert trackerProvider != null;
        this.trackerProvider = trackerProvider;
        assert analyticsTrackerProvider != null;
        this.analyticsTrackerProvider = analyticsTrackerProvider;
    }

    /**
     * Returns the same object as the constructor, typed as the Factory interface that
     * DoubleCheck.provider accepts.
     */
    public static Factory<FormPresenter> create(FormModule module,
                                                Provider<RequestExecutor> requestExecutorProvider,
                                                Provider<PreferencesManager> dataRepositoryProvider,
                                                Provider<EventTracker> trackerProvider,
                                                Provider<AnalyticsTracker> analyticsTrackerProvider) {
        return new ProvidePresenterFactory(module, requestExecutorProvider, dataRepositoryProvider,
                trackerProvider, analyticsTrackerProvider);
    }

    @Override
    public FormPresenter get() {
        // The four get() calls run in argument order: request executor, preferences, event
        // tracker, then analytics tracker. If the module returns null, Preconditions.checkNotNull
        // throws NullPointerException with this message instead of handing back a null presenter.
        return Preconditions.checkNotNull(module.providePresenter(
                requestExecutorProvider.get(),
                dataRepositoryProvider.get(),
                trackerProvider.get(),
                analyticsTrackerProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }


}
