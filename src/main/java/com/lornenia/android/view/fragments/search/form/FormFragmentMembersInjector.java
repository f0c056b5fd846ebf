/*
 * Fills a FormFragment's dependencies from six providers held since construction. Five of them are
 * passed, unresolved, to static inject methods of the FormFragmentMembersInjector in
 * com.lornenia.android.view.fragments.form, which decide when to call get(). The sixth is resolved
 * here and written straight into the fragment's presenter field. FormComponent creates one of
 * these through create() and calls injectMembers once for each fragment it injects.
 */
package com.lornenia.android.view.fragments.search.form;

import com.lornenia.android.data.model.cache.UserModel;
import com.lornenia.android.data.preferences.PreferencesManager;
import com.lornenia.android.deeplink.AppConfig;
import com.lornenia.android.tracking.trackers.AnalyticsTracker;
import com.lornenia.android.tracking.trackers.EventTracker;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FormFragmentMembersInjector implements MembersInjector<FormFragment> {
    private final Provider<PreferencesManager> dataRepositoryProvider;
    private final Provider<EventTracker> trackerProvider;
    private final Provider<AnalyticsTracker> analyticsTrackerProvider;
    private final Provider<UserModel> modelProvider;
    private final Provider<AppConfig> accountManagerProvider;
    private final Provider<FormPresenter> presenterProvider;
  /**
   * The providers are only stored here, so nothing from the dependency graph is created until
   * injectMembers runs.
   */
  public FormFragmentMembersInjector(Provider<PreferencesManager> dataRepositoryProvider, Provider<EventTracker> trackerProvider, Provider<AnalyticsTracker> analyticsTrackerProvider, Provider<UserModel> modelProvider, Provider<AppConfig> accountManagerProvider, Provider<FormPresenter> presenterProvider) {
      // These asserts run only when assertions are enabled, so otherwise a null provider is
      // accepted here and fails later in injectMembers.
      assert dataRepositoryProvider != null;
      this.dataRepositoryProvider = dataRepositoryProvider;
      assert trackerProvider != null;
      this.trackerProvider = trackerProvider;
      assert analyticsTrackerProvider != null;
      this.analyticsTrackerProvider = analyticsTrackerProvider;
      assert modelProvider != null;
      this.modelProvider = modelProvider;
      assert accountManagerProvider != null;
      this.accountManagerProvider = accountManagerProvider;
      assert presenterProvider != null;
      this.presenterProvider = presenterProvider;
  }

  /**
   * Static factory that gives the same result as the constructor, typed as the MembersInjector
   * interface that FormComponent stores.
   */
  public static MembersInjector<FormFragment> create(Provider<PreferencesManager> dataRepositoryProvider, Provider<EventTracker> trackerProvider, Provider<AnalyticsTracker> analyticsTrackerProvider, Provider<UserModel> modelProvider, Provider<AppConfig> accountManagerProvider, Provider<FormPresenter> presenterProvider) {
    return new FormFragmentMembersInjector(dataRepositoryProvider, trackerProvider, analyticsTrackerProvider, modelProvider, accountManagerProvider, presenterProvider);
  }

    @Override
    public void injectMembers(FormFragment instance) {
        // A null fragment is rejected before any provider is touched, so no dependency is created
        // for it.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            // The provider of PreferencesManager goes to injectSession, and the provider of
            // AppConfig goes to injectPaymentApi below, so the target member is chosen by these
            // method names, not by the field names here.
            com.lornenia.android.view.fragments.form.FormFragmentMembersInjector.injectSession(instance, dataRepositoryProvider);
            com.lornenia.android.view.fragments.form.FormFragmentMembersInjector.injectTracker(instance, trackerProvider);
            com.lornenia.android.view.fragments.form.FormFragmentMembersInjector.injectAnalytics(instance, analyticsTrackerProvider);
            com.lornenia.android.view.fragments.form.FormFragmentMembersInjector.injectSettings(instance, modelProvider);
            com.lornenia.android.view.fragments.form.FormFragmentMembersInjector.injectPaymentApi(instance, accountManagerProvider);
            // When built by FormComponent this provider is a DoubleCheck, so every fragment
            // injected through one component gets the same presenter instance.
            instance.presenter = presenterProvider.get();
        }
    }
}
