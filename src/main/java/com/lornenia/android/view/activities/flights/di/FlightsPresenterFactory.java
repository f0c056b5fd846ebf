/*
 * Creates flights presenters by resolving the preferences manager and request executor from their
 * providers and passing them to the module. Both get and providePresenter build a new presenter on
 * every call, and the component wraps this factory so only one is made.
 */
package com.lornenia.android.view.activities.flights.di;

import com.lornenia.android.core.network.RequestExecutor;
import com.lornenia.android.data.preferences.PreferencesManager;
import com.lornenia.android.view.activities.bookings2.FlightsPresenter;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class FlightsPresenterFactory implements Factory<FlightsPresenter> {
  private final FlightsModule module;

  private final Provider<PreferencesManager> dataManagerProvider;

  private final Provider<RequestExecutor> networkUtilsProvider;

  public FlightsPresenterFactory(
      FlightsModule module,
      Provider<PreferencesManager> dataManagerProvider,
      Provider<RequestExecutor> networkUtilsProvider) {
    // These null checks run only when Java assertions are enabled.
    assert module != null;
    this.module = module;
    assert dataManagerProvider != null;
    this.dataManagerProvider = dataManagerProvider;
    assert networkUtilsProvider != null;
    this.networkUtilsProvider = networkUtilsProvider;
  }

  @Override
  public FlightsPresenter get() {
    return providePresenter();
  }

  public FlightsPresenter providePresenter() {
    // If the module returns null, this throws a NullPointerException with the message instead of
    // returning null.
    return Preconditions.checkNotNull(
        module.providePresenter(dataManagerProvider.get(), networkUtilsProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static entry point used by the component, and it does no caching itself.
   */
  public static Factory<FlightsPresenter> create(
      FlightsModule module,
      Provider<PreferencesManager> dataManagerProvider,
      Provider<RequestExecutor> networkUtilsProvider) {
    return new FlightsPresenterFactory(module, dataManagerProvider, networkUtilsProvider);
  }

}
