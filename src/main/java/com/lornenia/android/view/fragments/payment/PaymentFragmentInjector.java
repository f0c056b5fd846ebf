/*
 * Dagger members injector for PaymentFragment. It holds six providers given at construction. In
 * injectMembers it hands five of them to FormFragmentMembersInjector to fill the fields the
 * fragment inherits, then sets the fragment's presenter from the last provider. create is a
 * factory taking the same parameters in the same order as the constructor. Each injectMembers call
 * asks the presenter provider for a value, so whether fragments share a presenter depends on that
 * provider's binding.
 */
package com.lornenia.android.view.fragments.payment;

import com.lornenia.android.data.model.cache.UserModel;
import com.lornenia.android.data.preferences.PreferencesManager;
import com.lornenia.android.deeplink.AppConfig;
import com.lornenia.android.tracking.trackers.AnalyticsTracker;
import com.lornenia.android.tracking.trackers.EventTracker;
import com.lornenia.android.view.fragments.form.FormFragmentMembersInjector;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class PaymentFragmentInjector implements MembersInjector<PaymentFragment> {
    private final Provider<PreferencesManager> dataManager;
    private final Provider<AppConfig> paymentApiProvider;
    private final Provider<PaymentPresenterContract> presenterProvider;
    private final Provider<AnalyticsTracker> settingsProvider;
    private final Provider<EventTracker> trackerProvider;
    private final Provider<UserModel> userModelProvider;

    /**
     * Parameters arrive in a different order than the fields are declared. The Java assert
     * statements run only when assertions are enabled; with them off, a null provider is accepted
     * here.
     */
    public PaymentFragmentInjector(Provider<PreferencesManager> dataManager, Provider<EventTracker> trackerProvider, Provider<AnalyticsTracker> settingsProvider, Provider<UserModel> userModelProvider, Provider<AppConfig> paymentApiProvider, Provider<PaymentPresenterContract> presenterProvider) {
        assert dataManager != null;
        this.dataManager = dataManager;
        assert trackerProvider != null;
        this.trackerProvider = trackerProvider;
        assert settingsProvider != null;
        this.settingsProvider = settingsProvider;
        assert userModelProvider != null;
        this.userModelProvider = userModelProvider;
        assert paymentApiProvider != null;
        this.paymentApiProvider = paymentApiProvider;
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<PaymentFragment> create(Provider<PreferencesManager> dataManager, Provider<EventTracker> trackerProvider, Provider<AnalyticsTracker> settingsProvider, Provider<UserModel> userModelProvider, Provider<AppConfig> paymentApiProvider, Provider<PaymentPresenterContract> presenterProvider) {
        return new PaymentFragmentInjector(dataManager, trackerProvider, settingsProvider, userModelProvider, paymentApiProvider, presenterProvider);
    }

    @Override
    public void injectMembers(PaymentFragment fragment) {
        // Follows the Dagger convention of rejecting a null target with a NullPointerException
        // before touching any field.
        if (fragment == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Inherited fields are filled first, then the presenter. The pairing is by argument, so
        // the AnalyticsTracker provider feeds injectAnalytics and the UserModel provider feeds
        // injectSettings.
        FormFragmentMembersInjector.injectSession(fragment, this.dataManager);
        FormFragmentMembersInjector.injectTracker(fragment, this.trackerProvider);
        FormFragmentMembersInjector.injectAnalytics(fragment, this.settingsProvider);
        FormFragmentMembersInjector.injectSettings(fragment, this.userModelProvider);
        FormFragmentMembersInjector.injectPaymentApi(fragment, this.paymentApiProvider);
        fragment.presenter = this.presenterProvider.get();
    }
}
