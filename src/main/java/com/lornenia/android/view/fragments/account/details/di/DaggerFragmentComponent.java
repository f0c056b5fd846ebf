/*
 * Builds the dependency graph for AccountDetailsFragment from an AppComponent. The Builder
 * requires an AppComponent and defaults the PresenterModule to a new instance. The private
 * constructor's initialize step wraps six AppComponent getters in Factory objects. It feeds the
 * PreferencesManager and RequestExecutor providers into a cached presenter provider. It then
 * passes five AppComponent providers plus the presenter provider to the fragment's members
 * injector. inject only delegates to that injector, so every call reuses the same providers.
 */
package com.lornenia.android.view.fragments.account.details.di;

import com.lornenia.android.core.network.RequestExecutor;
import com.lornenia.android.app.di.AppComponent;
import com.lornenia.android.data.model.cache.UserModel;
import com.lornenia.android.data.preferences.PreferencesManager;
import com.lornenia.android.deeplink.AppConfig;
import com.lornenia.android.tracking.trackers.AnalyticsTracker;
import com.lornenia.android.tracking.trackers.EventTracker;
import com.lornenia.android.view.fragments.accountdetails.AccountDetailsFragment;
import com.lornenia.android.view.fragments.accountdetails.AccountDetailsFragment_MembersInjector;
import com.lornenia.android.view.fragments.accountdetails.AccountDetailsPresenter;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import dagger.internal.DoubleCheck;

/**
 * Fragment Component
 * Used for injection
 * @see com.lornenia.android.view.fragments.accountdetails.AccountDetailsFragment
 */
public final class DaggerFragmentComponent implements FragmentComponent {
    /**
     * None of the six AppComponent-backed providers caches: each get() asks the AppComponent
     * again, so whether the same object comes back depends on the AppComponent.
     */
    private Provider<PreferencesManager> repositoryProvider;

    private Provider<EventTracker> trackerProvider;

    private Provider<AnalyticsTracker> analyticsProvider;

    private Provider<UserModel> bookingServiceProvider;

    private Provider<AppConfig> networkProvider;

    /**
     * Supplies the RequestExecutor; only the presenter factory receives it, and the fragment
     * injector does not.
     */
    private Provider<RequestExecutor> localeProvider;

    /**
     * DoubleCheck makes PresenterFactory.get run only on the first request, and its locking means
     * concurrent first requests still build a single presenter.
     */
    private Provider<AccountDetailsPresenter> presenterProvider;

    private MembersInjector<AccountDetailsFragment> membersInjector;

    /**
     * Only reachable through Builder.build, which has already checked the AppComponent; the assert
     * only runs when assertions are enabled.
     */
    private DaggerFragmentComponent(Builder builder) {
        assert builder != null;
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Order matters: presenterProvider and membersInjector capture the provider fields as they
     * stand when they are built. The six AppComponent providers must therefore be assigned first,
     * or null providers would be captured.
     */
    private void initialize(final Builder builder) {

        // First of six identical factories: each copies the AppComponent into its own final field
        // when created. get() calls one AppComponent getter and turns a null result into a
        // NullPointerException with the message shown, instead of handing null on.
        this.repositoryProvider = new Factory<PreferencesManager>() {
            private final AppComponent applicationComponent = builder.applicationComponent;

            @Override
            public PreferencesManager get() {
                return Preconditions.checkNotNull(applicationComponent.getRepository(),
                        "Cannot return null from a non-@Nullable component method");
            }
        };
        this.trackerProvider = new Factory<EventTracker>() {
            private final AppComponent applicationComponent = builder.applicationComponent;

            @Override
            public EventTracker get() {
                return Preconditions.checkNotNull(applicationComponent.getTracker(),
                        "Cannot return null from a non-@Nullable component method");
            }
        };
        this.analyticsProvider = new Factory<AnalyticsTracker>() {
            private final AppComponent applicationComponent = builder.applicationComponent;

            @Override
            public AnalyticsTracker get() {
                return Preconditions.checkNotNull(applicationComponent.getTrackingTracker(),
                        "Cannot return null from a non-@Nullable component method");
            }
        };
        this.bookingServiceProvider = new Factory<UserModel>() {
            private final AppComponent applicationComponent = builder.applicationComponent;

            @Override
            public UserModel get() {
                return Preconditions.checkNotNull(applicationComponent.getDataSource(),
                        "Cannot return null from a non-@Nullable component method");
            }
        };
        this.networkProvider = new Factory<AppConfig>() {
            private final AppComponent applicationComponent = builder.applicationComponent;

            @Override
            public AppConfig get() {
                return Preconditions.checkNotNull(applicationComponent.getNetwork(),
                        "Cannot return null from a non-@Nullable component method");
            }
        };
        this.localeProvider = new Factory<RequestExecutor>() {
            private final AppComponent applicationComponent = builder.applicationComponent;

            @Override
            public RequestExecutor get() {
                return Preconditions.checkNotNull(applicationComponent.getApiService(),
                        "Cannot return null from a non-@Nullable component method");
            }
        };
        // The presenter is kept for the lifetime of this component
        this.presenterProvider = DoubleCheck.provider(
                PresenterFactory.create(
                        builder.fragmentModule,
                        repositoryProvider,
                        localeProvider));
        // The RequestExecutor provider is not passed here; in this component it is used only
        // through the presenter.
        this.membersInjector =
                AccountDetailsFragment_MembersInjector.create(
                        repositoryProvider,
                        trackerProvider,
                        analyticsProvider,
                        bookingServiceProvider,
                        networkProvider,
                        presenterProvider);
    }

    /**
     * Several fragments may be injected by one component; any presenter they draw from
     * presenterProvider is the single cached one.
     */
    @Override
    public void inject(AccountDetailsFragment fragment) {
        membersInjector.injectMembers(fragment);
    }

    public static final class Builder {
        private PresenterModule fragmentModule;

        private AppComponent applicationComponent;

        private Builder() {}

        /**
         * A default PresenterModule is filled in before the check, so only the AppComponent is
         * mandatory; without it build throws IllegalStateException naming AppComponent's class.
         */
        public FragmentComponent build() {
            if (fragmentModule == null) {
                this.fragmentModule = new PresenterModule();
            }
            if (applicationComponent == null) {
                throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
            }
            return new DaggerFragmentComponent(this);
        }

        /**
         * Null is rejected at once with a NullPointerException, so build's null check only meets a
         * module that was never set.
         */
        public Builder setFragmentModule(PresenterModule fragmentModule) {
            this.fragmentModule = Preconditions.checkNotNull(fragmentModule);
            return this;
        }

        public Builder setApplicationComponent(AppComponent applicationComponent) {
            this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
            return this;
        }
    }
}
