/*
 * Adapts SearchPresenterModule.provideSearchPresenter to Dagger's Factory interface. It holds the
 * module and two providers, and on each get() it resolves both dependencies and asks the module
 * for a presenter.
 */
package com.lornenia.android.view.fragments.search.filter.di;

import com.lornenia.android.data.preferences.PreferencesManager;
import com.lornenia.android.tracking.trackers.EventTracker;
import com.lornenia.android.view.fragments.search.filter.SearchFilterView;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class SearchPresenterModuleProvideFactory implements
    Factory<SearchFilterView> {

    private final SearchPresenterModule module;
    private final Provider<PreferencesManager> dataProvider;
    private final Provider<EventTracker> trackerProvider;

    public SearchPresenterModuleProvideFactory(SearchPresenterModule module,
                                               Provider<PreferencesManager> dataProvider, Provider<EventTracker> trackerProvider) {
        // These asserts only fire with assertions enabled; otherwise a null provider surfaces
        // later as a NullPointerException inside get().
        assert module != null;
        this.module = module;
        assert dataProvider != null;
        this.dataProvider = dataProvider;
        assert trackerProvider != null;
        this.trackerProvider = trackerProvider;
    }

    @Override
    public SearchFilterView get() {
        // Each call fetches fresh dependencies and a fresh presenter, leaving any caching to
        // whatever wraps this factory. A null presenter throws a NullPointerException with this
        // message.
        return Preconditions.checkNotNull(module
                .provideSearchPresenter(dataProvider.get(), trackerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<SearchFilterView> create(SearchPresenterModule module,
                                               Provider<PreferencesManager> dataProvider, Provider<EventTracker> trackerProvider) {
        return new SearchPresenterModuleProvideFactory(module, dataProvider, trackerProvider);
    }
}
