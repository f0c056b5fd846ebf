/*
 * Builds search results presenters on demand by pulling an EventTracker, an AnalyticsTracker and a
 * PreferencesManager from its three providers and handing them to SearchModule.providePresenter.
 * The static create method is how the component obtains it. The factory caches nothing, so each
 * get returns whatever the module returns for that call.
 */
package com.lornenia.android.view.fragments.search.presenter.injection;

import com.lornenia.android.data.preferences.PreferencesManager;
import com.lornenia.android.tracking.trackers.AnalyticsTracker;
import com.lornenia.android.tracking.trackers.EventTracker;
import com.lornenia.android.view.fragments.search.results.SearchResultsPresenter;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class PresenterFactory implements Factory<SearchResultsPresenter> {
  private final SearchModule module;

  private final Provider<EventTracker> trackerProvider;

  private final Provider<AnalyticsTracker> eventTrackerProvider;

  private final Provider<PreferencesManager> repositoryProvider;

  public PresenterFactory(
      SearchModule module,
      Provider<EventTracker> trackerProvider,
      Provider<AnalyticsTracker> eventTrackerProvider,
      Provider<PreferencesManager> repositoryProvider) {
    // These asserts reject null only when the JVM runs with assertions enabled; otherwise a null
    // argument is stored and fails later in get.
    assert module != null;
    this.module = module;
    assert trackerProvider != null;
    this.trackerProvider = trackerProvider;
    assert eventTrackerProvider != null;
    this.eventTrackerProvider = eventTrackerProvider;
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public SearchResultsPresenter get() {
    // Providers are read in the order of the module's parameters. A null presenter from the module
    // throws a NullPointerException with this message instead of being returned.
    return Preconditions.checkNotNull(
        module.providePresenter(
            this.trackerProvider.get(), this.eventTrackerProvider.get(), this.repositoryProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SearchResultsPresenter> create(
      SearchModule module,
      Provider<EventTracker> trackerProvider,
      Provider<AnalyticsTracker> eventTrackerProvider,
      Provider<PreferencesManager> repositoryProvider) {
    return new PresenterFactory(module, trackerProvider, eventTrackerProvider, repositoryProvider);
  }
}
