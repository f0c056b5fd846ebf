/*
 * Builds the ActivityComponent that fills an AccountFragment from an AppComponent. Five providers
 * forward to AppComponent getters on every call. The presenter provider wraps
 * ModulePresenterFactory in DoubleCheck, so one AccountPresenter is created on first use and
 * reused for the life of this component. All six providers go, in a fixed order, to
 * AccountFragmentMembersInjector, which every inject call reuses.
 */
package com.lornenia.android.view.activities.injection;

import com.lornenia.android.app.di.AppComponent;
import com.lornenia.android.data.model.cache.UserModel;
import com.lornenia.android.data.preferences.PreferencesManager;
import com.lornenia.android.deeplink.AppConfig;
import com.lornenia.android.tracking.trackers.AnalyticsTracker;
import com.lornenia.android.tracking.trackers.EventTracker;
import com.lornenia.android.view.activities.account.AccountFragment;
import com.lornenia.android.view.activities.account.AccountFragmentMembersInjector;
import com.lornenia.android.view.activities.account.AccountMvpPresenter;

public final class DaggerActivityComponent implements ActivityComponent {
    private javax.inject.Provider<PreferencesManager> dataSourceProvider;
    private javax.inject.Provider<EventTracker> trackerProvider;
    private javax.inject.Provider<AnalyticsTracker> analyticsTrackerProvider;
    private javax.inject.Provider<UserModel> modelProvider;
    /**
     * Holds the AppConfig from getNetwork; unlike the account details component, this component
     * provides no TransitionTimer.
     */
    private javax.inject.Provider<AppConfig> clientProvider;
    private javax.inject.Provider<AccountMvpPresenter> presenterProvider;
    private dagger.MembersInjector<AccountFragment> membersInjector;

    private DaggerActivityComponent(Builder builder) {
        assert builder != null;
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    @SuppressWarnings("unchecked")
    private void initialize(final Builder builder) {

        // Each provider captures builder.appModule once and calls its getter on every get, with no
        // caching; a null result throws NullPointerException.
        this.dataSourceProvider = new dagger.internal.Factory() {
            private final AppComponent appComponent = builder.appModule;

            public PreferencesManager get() {
                return dagger.internal.Preconditions.checkNotNull(appComponent.getRepository(), "Cannot return null from a non-@Nullable component method");
            }
        };

        this.trackerProvider = new dagger.internal.Factory() {
            private final AppComponent appComponent = builder.appModule;

            public EventTracker get() {
                return dagger.internal.Preconditions.checkNotNull(appComponent.getTracker(), "Cannot return null from a non-@Nullable component method");
            }
        };

        this.analyticsTrackerProvider = new dagger.internal.Factory() {

            private final AppComponent appComponent = builder.appModule;

            public AnalyticsTracker get() {
                return dagger.internal.Preconditions.checkNotNull(appComponent.getTrackingTracker(), "Cannot return null from a non-@Nullable component method");
            }
        };

        this.modelProvider = new dagger.internal.Factory() {

            private final AppComponent appComponent = builder.appModule;

            public UserModel get() {
                return dagger.internal.Preconditions.checkNotNull(appComponent.getDataSource(), "Cannot return null from a non-@Nullable component method");
            }
        };

        this.clientProvider = new dagger.internal.Factory() {

            private final AppComponent appComponent = builder.appModule;

            public AppConfig get() {
                return dagger.internal.Preconditions.checkNotNull(appComponent.getNetwork(), "Cannot return null from a non-@Nullable component method");
            }
        };

        // Reads dataSourceProvider, so it must follow that assignment. DoubleCheck makes the first
        // get build the presenter and makes every later get, on any thread, return that same
        // instance.
        this.presenterProvider = dagger.internal.DoubleCheck.provider(ModulePresenterFactory.create(dataSourceProvider));

        // The arguments must follow the parameter order of AccountFragmentMembersInjector.create;
        // the last one is the cached presenter provider.
        this.membersInjector = AccountFragmentMembersInjector.create(dataSourceProvider, trackerProvider, analyticsTrackerProvider, modelProvider, clientProvider, presenterProvider);
    }

    @Override
    public void inject(AccountFragment accountFragment) {
        // All AccountFragments injected through this component share one injector, so any
        // presenter they obtain from it is the same instance.
        membersInjector.injectMembers(accountFragment);
    }

    public static final class Builder {
        private AppComponent appModule;

        private Builder() {
        }

        public ActivityComponent build() {
            // Fails with IllegalStateException naming AppComponent if appModule was never called.
            if (appModule == null) {
                throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
            }
            return new DaggerActivityComponent(this);
        }

        @Deprecated
        public Builder activityModule(ActivityModule activityModule) {
            // Only rejects null; the module is not stored, since providePresenter is static and
            // needs no instance.
            dagger.internal.Preconditions.checkNotNull(activityModule);
            return this;
        }

        public Builder appModule(AppComponent appModule) {
            this.appModule = dagger.internal.Preconditions.checkNotNull(appModule);
            return this;
        }
    }
}
