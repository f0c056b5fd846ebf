package com.lornenia.android.view.activities.accountdetails.injection;

import a.a.c_2;

import com.lornenia.android.app.di.AppComponent;
import com.lornenia.android.data.model.cache.UserModel;
import com.lornenia.android.data.preferences.PreferencesManager;
import com.lornenia.android.deeplink.AppConfig;
import com.lornenia.android.tracking.trackers.AnalyticsTracker;
import com.lornenia.android.tracking.trackers.EventTracker;
import com.lornenia.android.utils.timer.TransitionTimer;
import com.lornenia.android.view.activities.accountdetails.MyAccountActivity;
import com.lornenia.android.view.activities.accountdetails.MyAccountActivity_MembersInjector;

public final class DaggerMyAccountComponent implements MyAccountComponent {
    private javax.a.a_2<PreferencesManager> dataSourceProvider;
    private javax.a.a_2<EventTracker> trackerProvider;
    private javax.a.a_2<AnalyticsTracker> analyticsTrackerProvider;
    private javax.a.a_2<UserModel> modelProvider;
    private javax.a.a_2<TransitionTimer> utilsProvider;
    private javax.a.a_2<AppConfig> componentProvider;
    private a.a_2<MyAccountActivity> membersInjector;

    private DaggerMyAccountComponent(Builder builder) {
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
                return c_2.a(appComponent.getRepository(), "Cannot return null from a non-@Nullable component method");
            }
        };

        this.trackerProvider = new a.a.b_2() {
            private final AppComponent appComponent = builder.appModule;

            @Override
            public Object b() {
                return get();
            }

            public EventTracker get() {
                return c_2.a(appComponent.getTracker(), "Cannot return null from a non-@Nullable component method");
            }
        };

        this.analyticsTrackerProvider = new a.a.b_2() {

            private final AppComponent appComponent = builder.appModule;

            @Override
            public Object b() {
                return get();
            }

            public AnalyticsTracker get() {
                return c_2.a(appComponent.getTrackingTracker(), "Cannot return null from a non-@Nullable component method");
            }
        };

        this.modelProvider = new a.a.b_2() {

            private final AppComponent appComponent = builder.appModule;

            @Override
            public Object b() {
                return get();
            }

            public UserModel get() {
                return c_2.a(appComponent.getDataSource(), "Cannot return null from a non-@Nullable component method");
            }
        };

        this.utilsProvider = new a.a.b_2() {

            private final AppComponent appComponent = builder.appModule;

            @Override
            public Object b() {
                return get();
            }

            public TransitionTimer get() {
                return c_2.a(appComponent.getUtils(), "Cannot return null from a non-@Nullable component method");
            }
        };

        this.componentProvider = new a.a.b_2() {

            private final AppComponent appComponent = builder.appModule;

            @Override
            public Object b() {
                return get();
            }

            public AppConfig get() {
                return c_2.a(appComponent.getNetwork(), "Cannot return null from a non-@Nullable component method");
            }
        };

        this.membersInjector = MyAccountActivity_MembersInjector.create(dataSourceProvider, trackerProvider, analyticsTrackerProvider, modelProvider, utilsProvider, componentProvider);
    }

    @Override
    public void inject(MyAccountActivity myAccountActivity) {
        membersInjector.a(myAccountActivity);
    }

    public static final class Builder {
        private AppComponent appModule;

        private Builder() {
        }

        public MyAccountComponent build() {
            if (appModule == null) {
                throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
            }
            return new DaggerMyAccountComponent(this);
        }

        public Builder appModule(AppComponent appModule) {
            this.appModule = c_2.a(appModule);
            return this;
        }
    }
}
