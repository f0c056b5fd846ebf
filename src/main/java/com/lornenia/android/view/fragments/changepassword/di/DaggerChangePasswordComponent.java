package com.lornenia.android.view.fragments.changepassword.di;

import com.lornenia.android.core.network.RequestExecutor;
import com.lornenia.android.app.di.AppComponent;
import com.lornenia.android.deeplink.AppConfig;
import com.lornenia.android.data.model.cache.UserModel;
import com.lornenia.android.data.preferences.PreferencesManager;
import com.lornenia.android.tracking.trackers.AnalyticsTracker;
import com.lornenia.android.tracking.trackers.EventTracker;
import com.lornenia.android.view.fragments.account.changepassword.ChangePasswordFragment;
import com.lornenia.android.view.fragments.account.changepassword.ChangePasswordFragment_MembersInjector;
import com.lornenia.android.view.fragments.account.changepassword.ChangePasswordPresenter;

public final class DaggerChangePasswordComponent implements ChangePasswordComponent {
    private a.a_2<ChangePasswordFragment> membersInjector;

    private javax.a.a_2<PreferencesManager> repositoryProvider;

    private javax.a.a_2<EventTracker> trackerProvider;

    private javax.a.a_2<AnalyticsTracker> analyticsProvider;

    private javax.a.a_2<UserModel> userModelProvider;

    private javax.a.a_2<AppConfig> appConfigProvider;

    private javax.a.a_2<RequestExecutor> requestExecutorProvider;

    private javax.a.a_2<ChangePasswordPresenter> presenterProvider;

    private DaggerChangePasswordComponent(Builder builder) {
        assert builder != null;
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    private void initialize(final Builder builder) {
        this.repositoryProvider =
                new a.a.b_2() {
                    private final AppComponent appComponent = builder.applicationComponent;

                    @Override
                    public Object b() {
                        return get();
                    }

                    public PreferencesManager get() {
                        return a.a.c_2.a(
                                appComponent.getRepository(),
                                "Cannot return null from a non-@Nullable component method");
                    }
                };
        this.trackerProvider =
                new a.a.b_2() {
                    private final AppComponent appComponent = builder.applicationComponent;

                    @Override
                    public Object b() {
                        return get();
                    }

                    public EventTracker get() {
                        return a.a.c_2.a(
                                appComponent.getTracker(),
                                "Cannot return null from a non-@Nullable component method");
                    }
                };
        this.analyticsProvider =
                new a.a.b_2() {
                    private final AppComponent appComponent = builder.applicationComponent;

                    @Override
                    public Object b() {
                        return get();
                    }

                    public AnalyticsTracker get() {
                        return a.a.c_2.a(
                                appComponent.getTrackingTracker(),
                                "Cannot return null from a non-@Nullable component method");
                    }
                };
        this.userModelProvider =
                new a.a.b_2() {
                    private final AppComponent appComponent = builder.applicationComponent;

                    @Override
                    public Object b() {
                        return get();
                    }

                    public UserModel get() {
                        return a.a.c_2.a(
                                appComponent.getDataSource(),
                                "Cannot return null from a non-@Nullable component method");
                    }
                };
        this.appConfigProvider =
                new a.a.b_2() {
                    private final AppComponent appComponent = builder.applicationComponent;

                    @Override
                    public Object b() {
                        return get();
                    }

                    public AppConfig get() {
                        return a.a.c_2.a(
                                appComponent.getNetwork(),
                                "Cannot return null from a non-@Nullable component method");
                    }
                };
        this.requestExecutorProvider =
                new a.a.b_2() {
                    private final AppComponent appComponent = builder.applicationComponent;

                    @Override
                    public Object b() {
                        return get();
                    }

                    public RequestExecutor get() {
                        return a.a.c_2.a(
                                appComponent.getApiService(),
                                "Cannot return null from a non-@Nullable component method");
                    }
                };
        this.presenterProvider =
                a.a.a_2.a(
                        ChangePasswordPresenter_Factory.create(
                                builder.changePasswordModule,
                                repositoryProvider,
                                requestExecutorProvider));
        this.membersInjector =
                ChangePasswordFragment_MembersInjector.create(
                        repositoryProvider,
                        trackerProvider,
                        analyticsProvider,
                        userModelProvider,
                        appConfigProvider,
                        presenterProvider);
    }

    @Override
    public void inject(ChangePasswordFragment changePasswordFragment) {
        membersInjector.a(changePasswordFragment);
    }

    public static final class Builder {
        private ChangePasswordModule changePasswordModule;

        private AppComponent applicationComponent;

        private Builder() {
        }

        public ChangePasswordComponent build() {
            if (changePasswordModule == null) {
                this.changePasswordModule = new ChangePasswordModule();
            }
            if (applicationComponent == null) {
                throw new IllegalStateException(
                        AppComponent.class.getCanonicalName() + " must be set");
            }
            return new DaggerChangePasswordComponent(this);
        }

        public Builder changePasswordModule(ChangePasswordModule changePasswordModule) {
            this.changePasswordModule = a.a.c_2.a(changePasswordModule);
            return this;
        }

        public Builder applicationComponent(AppComponent applicationComponent) {
            this.applicationComponent = a.a.c_2.a(applicationComponent);
            return this;
        }
    }
}
