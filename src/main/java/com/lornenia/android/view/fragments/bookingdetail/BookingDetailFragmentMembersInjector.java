/*
 * Fills a BookingDetailFragment's injected fields from six providers held for the injector's
 * lifetime. The five fields shared with the form-fragment base are set through
 * FormFragmentMembersInjector's static helpers, one provider each. The fragment's own presenter
 * field is assigned last from presenterProvider.get(). Because get() is called on every
 * injectMembers, whether fragments share a presenter depends only on the provider passed in.
 */
package com.lornenia.android.view.fragments.bookingdetail;

import com.lornenia.android.data.model.cache.UserModel;
import com.lornenia.android.data.preferences.PreferencesManager;
import com.lornenia.android.deeplink.AppConfig;
import com.lornenia.android.tracking.trackers.AnalyticsTracker;
import com.lornenia.android.tracking.trackers.EventTracker;
import com.lornenia.android.view.fragments.form.FormFragmentMembersInjector;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class BookingDetailFragmentMembersInjector implements MembersInjector<BookingDetailFragment> {
  private final Provider<PreferencesManager> bookingRepositoryProvider;
  private final Provider<EventTracker> trackerProvider;
  private final Provider<AnalyticsTracker> analyticsTrackerProvider;
  private final Provider<UserModel> bookingModelProvider;
  private final Provider<AppConfig> networkProvider;
  private final Provider<BookingDetailView> presenterProvider;

  public BookingDetailFragmentMembersInjector(
      Provider<PreferencesManager> bookingRepositoryProvider,
      Provider<EventTracker> trackerProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider,
      Provider<UserModel> bookingModelProvider,
      Provider<AppConfig> networkProvider,
      Provider<BookingDetailView> presenterProvider) {
    // These asserts run only with assertions enabled; otherwise a null provider is stored
    // unchecked.
    assert bookingRepositoryProvider != null;
    this.bookingRepositoryProvider = bookingRepositoryProvider;
    assert trackerProvider != null;
    this.trackerProvider = trackerProvider;
    assert analyticsTrackerProvider != null;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
    assert bookingModelProvider != null;
    this.bookingModelProvider = bookingModelProvider;
    assert networkProvider != null;
    this.networkProvider = networkProvider;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  /**
   * Static factory that only forwards to the constructor, with the same argument order.
   */
  public static MembersInjector<BookingDetailFragment> create(
      Provider<PreferencesManager> bookingRepositoryProvider,
      Provider<EventTracker> trackerProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider,
      Provider<UserModel> bookingModelProvider,
      Provider<AppConfig> networkProvider,
      Provider<BookingDetailView> presenterProvider) {
    return new BookingDetailFragmentMembersInjector(
        bookingRepositoryProvider, trackerProvider, analyticsTrackerProvider, bookingModelProvider, networkProvider, presenterProvider);
  }

  @Override
  public void injectMembers(BookingDetailFragment instance) {
    // A null fragment is rejected before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each helper takes the provider for one base field, and the pairing follows the provider
    // types, not their names: for example, the PreferencesManager provider goes to injectSession.
    FormFragmentMembersInjector.injectSession(instance, bookingRepositoryProvider);
    FormFragmentMembersInjector.injectTracker(instance, trackerProvider);
    FormFragmentMembersInjector.injectAnalytics(instance, analyticsTrackerProvider);
    FormFragmentMembersInjector.injectSettings(instance, bookingModelProvider);
    FormFragmentMembersInjector.injectPaymentApi(instance, networkProvider);
    // Set directly because the field is package-private and this injector shares its package.
    instance.presenter = presenterProvider.get();
  }
}
