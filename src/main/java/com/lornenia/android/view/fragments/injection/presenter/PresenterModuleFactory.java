/*
 * Supplies VoucherPresenter instances by pulling each dependency from its provider and passing
 * them to PresenterModule.providePresenter. There is no caching: every get() fetches the
 * dependencies again and builds a new presenter. create is a static shortcut to the constructor.
 */
package com.lornenia.android.view.fragments.injection.presenter;

import com.lornenia.android.core.network.RequestExecutor;
import com.lornenia.android.data.preferences.PreferencesManager;
import com.lornenia.android.tracking.trackers.AnalyticsTracker;
import com.lornenia.android.tracking.trackers.EventTracker;
import com.lornenia.android.view.checkout.model.CheckoutData;
import com.lornenia.android.view.fragments.booking.voucher.VoucherPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class PresenterModuleFactory implements Factory<VoucherPresenter> {
  private final PresenterModule module;

  private final Provider<PreferencesManager> dataManagerProvider;

  private final Provider<RequestExecutor> requestManagerProvider;

  private final Provider<EventTracker> trackerProvider;

  private final Provider<AnalyticsTracker> trackingSenderProvider;

  private final Provider<CheckoutData> viewModelStoreProvider;

  public PresenterModuleFactory(
      PresenterModule module,
      Provider<PreferencesManager> dataManagerProvider,
      Provider<RequestExecutor> requestManagerProvider,
      Provider<EventTracker> trackerProvider,
      Provider<AnalyticsTracker> trackingSenderProvider,
      Provider<CheckoutData> viewModelStoreProvider) {
    // These checks run only when assertions are enabled; a null provider or module otherwise
    // surfaces only at get().
    assert module != null;
    this.module = module;
    assert dataManagerProvider != null;
    this.dataManagerProvider = dataManagerProvider;
    assert requestManagerProvider != null;
    this.requestManagerProvider = requestManagerProvider;
    assert trackerProvider != null;
    this.trackerProvider = trackerProvider;
    assert trackingSenderProvider != null;
    this.trackingSenderProvider = trackingSenderProvider;
    assert viewModelStoreProvider != null;
    this.viewModelStoreProvider = viewModelStoreProvider;
  }

  @Override
  public VoucherPresenter get() {
    // Providers are read in the order of providePresenter's parameters. A null result throws
    // NullPointerException with the message below.
    return Preconditions.checkNotNull(
        module.providePresenter(
            dataManagerProvider.get(),
            requestManagerProvider.get(),
            trackerProvider.get(),
            trackingSenderProvider.get(),
            viewModelStoreProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static entry point that only wraps the constructor, with the same argument order.
   */
  public static Factory<VoucherPresenter> create(
      PresenterModule module,
      Provider<PreferencesManager> dataManagerProvider,
      Provider<RequestExecutor> requestManagerProvider,
      Provider<EventTracker> trackerProvider,
      Provider<AnalyticsTracker> trackingSenderProvider,
      Provider<CheckoutData> viewModelStoreProvider) {
    return new PresenterModuleFactory(
        module,
        dataManagerProvider,
        requestManagerProvider,
        trackerProvider,
        trackingSenderProvider,
        viewModelStoreProvider);
  }
}
