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
    private javax.a.a_2<PreferencesManager> dataSourceProvider;
    private javax.a.a_2<EventTracker> trackerProvider;
    private javax.a.a_2<AnalyticsTracker> analyticsTrackerProvider;
    private javax.a.a_2<UserModel> modelProvider;
    private javax.a.a_2<AppConfig> clientProvider;
    private javax.a.a_2<AccountMvpPresenter> presenterProvider;
    private a.a_2<AccountFragment> membersInjector;

    private DaggerActivityComponent(Builder builder) {
        assert builder != null;
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    @SuppressWarnings("unchecked")
    private void initialize(final Builder builder) {

        this.dataSourceProvider = new a.a.b_2() {
            private final AppComponent appComponent = builder.appModule;

            @Override
            public Object b() {
                return get();
            }

            public PreferencesManager get() {
                return a.a.c_2.a(appComponent.getRepository(), "Cannot return null from a non-@Nullable component method");
            }
        };

        this.trackerProvider = new a.a.b_2() {
            private final AppComponent appComponent = builder.appModule;

            @Override
            public Object b() {
                return get();
            }

            public EventTracker get() {
                return a.a.c_2.a(appComponent.getTracker(), "Cannot return null from a non-@Nullable component method");
            }
        };

        this.analyticsTrackerProvider = new a.a.b_2() {

            private final AppComponent appComponent = builder.appModule;

            @Override
            public Object b() {
                return get();
            }

            public AnalyticsTracker get() {
                return a.a.c_2.a(appComponent.getTrackingTracker(), "Cannot return null from a non-@Nullable component method");
            }
        };

        this.modelProvider = new a.a.b_2() {

            private final AppComponent appComponent = builder.appModule;

            @Override
            public Object b() {
                return get();
            }

            public UserModel get() {
                return a.a.c_2.a(appComponent.getDataSource(), "Cannot return null from a non-@Nullable component method");
            }
        };

        this.clientProvider = new a.a.b_2() {

            private final AppComponent appComponent = builder.appModule;

            @Override
            public Object b() {
                return get();
            }

            public AppConfig get() {
                return a.a.c_2.a(appComponent.getNetwork(), "Cannot return null from a non-@Nullable component method");
            }
        };

        this.presenterProvider = a.a.a_2.a(ModulePresenterFactory.create(dataSourceProvider));

        this.membersInjector = AccountFragmentMembersInjector.create(dataSourceProvider, trackerProvider, analyticsTrackerProvider, modelProvider, clientProvider, presenterProvider);
    }

    @Override
    public void inject(AccountFragment accountFragment) {
        membersInjector.a(accountFragment);
    }

    public static final class Builder {
        private AppComponent appModule;

        private Builder() {
        }

        public ActivityComponent build() {
            if (appModule == null) {
                throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
            }
            return new DaggerActivityComponent(this);
        }

        @Deprecated
        public Builder activityModule(ActivityModule activityModule) {
            a.a.c_2.a(activityModule);
            return this;
        }

        public Builder appModule(AppComponent appModule) {
            this.appModule = a.a.c_2.a(appModule);
            return this;
        }
    }
}
