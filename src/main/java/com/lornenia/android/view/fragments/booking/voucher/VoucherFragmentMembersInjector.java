/*
 * Dagger members injector that fills a VoucherFragment's fields. The five base-form dependencies
 * are handed as providers to FormFragmentMembersInjector's static helpers. Then the presenter is
 * taken from its provider and assigned directly. A null fragment raises a NullPointerException
 * before any provider is used. Each injectMembers call asks the presenter provider again, so
 * whether the same presenter comes back depends on the provider passed in.
 */
package com.lornenia.android.view.fragments.booking.voucher;

import com.lornenia.android.deeplink.AppConfig;
import com.lornenia.android.data.model.cache.UserModel;
import com.lornenia.android.data.preferences.PreferencesManager;
import com.lornenia.android.tracking.trackers.AnalyticsTracker;
import com.lornenia.android.tracking.trackers.EventTracker;
import com.lornenia.android.view.fragments.form.FormFragmentMembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class VoucherFragmentMembersInjector implements MembersInjector<VoucherFragment> {
    private final Provider<PreferencesManager> dataSourceProvider;
    private final Provider<EventTracker> trackerProvider;
    private final Provider<AnalyticsTracker> analyticsProvider;
    private final Provider<UserModel> userStoreProvider;
    private final Provider<AppConfig> configProvider;
    private final Provider<VoucherPresenter> presenterProvider;

    public VoucherFragmentMembersInjector(Provider<PreferencesManager> dataSourceProvider,
                                          Provider<EventTracker> trackerProvider,
                                          Provider<AnalyticsTracker> analyticsProvider,
                                          Provider<UserModel> userStoreProvider,
                                          Provider<AppConfig> configProvider,
                                          Provider<VoucherPresenter> presenterProvider) {
        // These asserts check the providers only when assertions are enabled. Otherwise nulls are
        // stored and fail later, during injection.
        assert dataSourceProvider != null;
        this.dataSourceProvider = dataSourceProvider;
        assert trackerProvider != null;
        this.trackerProvider = trackerProvider;
        assert analyticsProvider != null;
        this.analyticsProvider = analyticsProvider;
        assert userStoreProvider != null;
        this.userStoreProvider = userStoreProvider;
        assert configProvider != null;
        this.configProvider = configProvider;
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
    }

    /**
     * Equivalent to the constructor, but returns the MembersInjector interface type.
     */
    public static MembersInjector<VoucherFragment> create(Provider<PreferencesManager> dataSourceProvider,
                                              Provider<EventTracker> trackerProvider,
                                              Provider<AnalyticsTracker> analyticsProvider,
                                              Provider<UserModel> userStoreProvider,
                                              Provider<AppConfig> configProvider,
                                              Provider<VoucherPresenter> presenterProvider) {
        return new VoucherFragmentMembersInjector(dataSourceProvider, trackerProvider, analyticsProvider, userStoreProvider, configProvider, presenterProvider);
    }

    @Override
    public void injectMembers(VoucherFragment instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // The base-class fields are injected before the presenter. The field each helper sets is
        // defined in FormFragmentMembersInjector.
        FormFragmentMembersInjector.injectSession(instance, dataSourceProvider);
        FormFragmentMembersInjector.injectTracker(instance, trackerProvider);
        FormFragmentMembersInjector.injectAnalytics(instance, analyticsProvider);
        FormFragmentMembersInjector.injectSettings(instance, userStoreProvider);
        FormFragmentMembersInjector.injectPaymentApi(instance, configProvider);
        // presenter has package access in VoucherFragment, which is what lets this injector, in
        // the same package, assign it directly.
        instance.presenter = presenterProvider.get();
    }
}
