package com.lornenia.android.view.activities.rooms.di;

import com.lornenia.android.app.di.AppComponent;
import com.lornenia.android.core.network.RequestExecutor;
import com.lornenia.android.data.model.cache.UserModel;
import com.lornenia.android.data.preferences.PreferencesManager;
import com.lornenia.android.deeplink.AppConfig;
import com.lornenia.android.tracking.trackers.AnalyticsTracker;
import com.lornenia.android.tracking.trackers.EventTracker;
import com.lornenia.android.utils.timer.TransitionTimer;
import com.lornenia.android.view.activities.rooms.RoomDetailActivity;
import com.lornenia.android.view.activities.rooms.RoomDetailActivityMembersInjector;
import com.lornenia.android.view.activities.rooms.RoomDetailView2;

public final class RoomDetailComponentImpl implements RoomDetailComponent {
    private a.a_2<RoomDetailActivity> injector;

    private javax.a.a_2<PreferencesManager> dataSource;
    private javax.a.a_2<EventTracker> tracker;
    private javax.a.a_2<AnalyticsTracker> analytics;
    private javax.a.a_2<UserModel> userModel;
    private javax.a.a_2<TransitionTimer> localeUtils;
    private javax.a.a_2<AppConfig> appConfig;
    private javax.a.a_2<RoomDetailView2> presenter;
    private javax.a.a_2<RequestExecutor> paymentConfig;

    private RoomDetailComponentImpl(Builder builder) {
        assert builder != null;
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    @SuppressWarnings("unchecked")
    private void initialize(final Builder builder) {
        this.dataSource =
                new a.a.b_2<PreferencesManager>() {
                    private final AppComponent appComponent = builder.appModule;

                    @Override
                    public PreferencesManager b() {
                        return a.a.c_2.a(
                                appComponent.getRepository(),
                                "Cannot return null from a non-@Nullable component method");
                    }
                };
        this.tracker =
                new a.a.b_2<EventTracker>() {
                    private final AppComponent appComponent = builder.appModule;

                    @Override
                    public EventTracker b() {
                        return a.a.c_2.a(
                                appComponent.getTracker(),
                                "Cannot return null from a non-@Nullable component method");
                    }
                };
        this.analytics =
                new a.a.b_2<AnalyticsTracker>() {
                    private final AppComponent appComponent = builder.appModule;

                    @Override
                    public AnalyticsTracker b() {
                        return a.a.c_2.a(
                                appComponent.getTrackingTracker(),
                                "Cannot return null from a non-@Nullable component method");
                    }
                };
        this.userModel =
                new a.a.b_2<UserModel>() {
                    private final AppComponent appComponent = builder.appModule;

                    @Override
                    public UserModel b() {
                        return a.a.c_2.a(
                                appComponent.getDataSource(),
                                "Cannot return null from a non-@Nullable component method");
                    }
                };
        this.localeUtils =
                new a.a.b_2<TransitionTimer>() {
                    private final AppComponent appComponent = builder.appModule;

                    @Override
                    public TransitionTimer b() {
                        return a.a.c_2.a(
                                appComponent.getUtils(),
                                "Cannot return null from a non-@Nullable component method");
                    }
                };
        this.appConfig =
                new a.a.b_2<AppConfig>() {
                    private final AppComponent appComponent = builder.appModule;

                    @Override
                    public AppConfig b() {
                        return a.a.c_2.a(
                                appComponent.getNetwork(),
                                "Cannot return null from a non-@Nullable component method");
                    }
                };
        this.paymentConfig =
                new a.a.b_2<RequestExecutor>() {
                    private final AppComponent appComponent = builder.appModule;

                    @Override
                    public RequestExecutor b() {
                        return a.a.c_2.a(
                                appComponent.getApiService(),
                                "Cannot return null from a non-@Nullable component method");
                    }
                };
        this.presenter =
                a.a.a_2.a(
                        RoomPresenterFactory.create(
                                builder.roomModule,
                                dataSource, paymentConfig,
                                tracker,
                                analytics));
        this.injector =
                RoomDetailActivityMembersInjector.create(
                        dataSource,
                        tracker,
                        analytics,
                        userModel,
                        localeUtils,
                        appConfig,
                        presenter);
    }

    @Override
    public void inject(RoomDetailActivity activity) {
        injector.a(activity);
    }

    public static final class Builder {
        private RoomModule roomModule;
        private AppComponent appModule;

        private Builder() {
        }

        public RoomDetailComponent build() {
            if (roomModule == null) {
                this.roomModule = new RoomModule();
            }
            if (appModule == null) {
                throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
            }
            return new RoomDetailComponentImpl(this);
        }

        public Builder roomModule(RoomModule roomModule) {
            this.roomModule = a.a.c_2.a(roomModule);
            return this;
        }

        public Builder appModule(AppComponent appModule) {
            this.appModule = a.a.c_2.a(appModule);
            return this;
        }
    }
}
