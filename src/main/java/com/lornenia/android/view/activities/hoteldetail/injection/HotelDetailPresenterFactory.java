/*
 * Builds the hotel detail view on demand. It pulls each dependency from its provider and passes
 * them to HotelDetailModule. The component wraps it in DoubleCheck, so get() runs only on the
 * first request per component.
 */
package com.lornenia.android.view.activities.hoteldetail.injection;

import dagger.internal.Factory;
import com.lornenia.android.core.network.RequestExecutor;
import com.lornenia.android.data.preferences.PreferencesManager;
import com.lornenia.android.tracking.trackers.AnalyticsTracker;
import com.lornenia.android.tracking.trackers.EventTracker;
import com.lornenia.android.view.activities.hoteldetail.HotelDetailView;
import javax.inject.Provider;

public final class HotelDetailPresenterFactory implements Factory<HotelDetailView> {
  private final HotelDetailModule module;

  private final Provider<RequestExecutor> apiServiceProvider;

  private final Provider<PreferencesManager> hotelDataSourceProvider;

  private final Provider<EventTracker> trackerProvider;

  private final Provider<AnalyticsTracker> analyticsTrackerProvider;

  /**
   * The asserts only run when JVM assertions are enabled; otherwise a null provider is stored and
   * fails later, inside get().
   */
  public HotelDetailPresenterFactory(
      HotelDetailModule module,
      Provider<RequestExecutor> apiServiceProvider,
      Provider<PreferencesManager> hotelDataSourceProvider,
      Provider<EventTracker> trackerProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider) {  
    assert module != null;
    this.module = module;
    assert apiServiceProvider != null;
    this.apiServiceProvider = apiServiceProvider;
    assert hotelDataSourceProvider != null;
    this.hotelDataSourceProvider = hotelDataSourceProvider;
    assert trackerProvider != null;
    this.trackerProvider = trackerProvider;
    assert analyticsTrackerProvider != null;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
  }

  @Override
  public HotelDetailView get() {  
    // The providers are called in a fixed order: executor, preferences, event tracker, analytics
    // tracker. If any one of them throws, the module is never called.
    HotelDetailView provided = module.providePresenter(apiServiceProvider.get(), hotelDataSourceProvider.get(), trackerProvider.get(), analyticsTrackerProvider.get());
    // The module method must not return null; a null is turned into a NullPointerException here
    // and never handed to the caller.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  /**
   * Returns the same thing as the constructor, typed as Factory so the component can pass it to
   * DoubleCheck.
   */
  public static Factory<HotelDetailView> create(
      HotelDetailModule module,
      Provider<RequestExecutor> apiServiceProvider,
      Provider<PreferencesManager> hotelDataSourceProvider,
      Provider<EventTracker> trackerProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider) {  
    return new HotelDetailPresenterFactory(
        module, apiServiceProvider, hotelDataSourceProvider, trackerProvider, analyticsTrackerProvider);
  }
}
