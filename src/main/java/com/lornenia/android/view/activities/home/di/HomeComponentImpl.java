package com.lornenia.android.view.activities.home.di;

import com.lornenia.android.app.di.AppComponent;
import com.lornenia.android.data.model.cache.UserModel;
import com.lornenia.android.data.preferences.PreferencesManager;
import com.lornenia.android.deeplink.AppConfig;
import com.lornenia.android.core.network.RequestExecutor;
import com.lornenia.android.core.network.StartupPreloader;
import com.lornenia.android.tracking.trackers.AnalyticsTracker;
import com.lornenia.android.tracking.trackers.EventTracker;
import com.lornenia.android.view.activities.home.HomeActivity;
import com.lornenia.android.view.activities.home.HomeActivity_MembersInjector;
import com.lornenia.android.view.activities.home.HomeView;

public final class HomeComponentImpl implements HomeComponent {
    private javax.a.a_2<PreferencesManager> dataSource;
    private javax.a.a_2<EventTracker> tracker;
    private javax.a.a_2<AnalyticsTracker> analyticsTracker;
    private javax.a.a_2<UserModel> searchRepository;
    private javax.a.a_2<AppConfig> configProvider;
    private javax.a.a_2<RequestExecutor> hotelRepository;
    private javax.a.a_2<StartupPreloader> roomRepository;
    private javax.a.a_2<HomeView> homePresenter;
    private a.a_2<HomeActivity>
            injector;

    private HomeComponentImpl(HomeComponentBuilder builder) {
        assert builder != null;
        initialize(builder);
    }

    public static HomeComponentBuilder builder() {
        return new HomeComponentBuilder();
    }

    @SuppressWarnings("unchecked")
    private void initialize(final HomeComponentBuilder builder) {
        this.dataSource = new a.a.b_2() {
            private final AppComponent appComponent = builder.appModule;

            @Override
            public PreferencesManager b() {
                return a.a.c_2.a(appComponent.getRepository(),
                        "Cannot return null from a non-@Nullable component method");
            }
        };
        this.tracker = new a.a.b_2() {
            private final AppComponent appComponent = builder.appModule;

            @Override
            public EventTracker b() {
                return a.a.c_2.a(appComponent.getTracker(),
                        "Cannot return null from a non-@Nullable component method");
            }
        };
        this.analyticsTracker = new a.a.b_2() {
            private final AppComponent appComponent = builder.appModule;

            @Override
            public AnalyticsTracker b() {
                return a.a.c_2.a(appComponent.getTrackingTracker(),
                        "Cannot return null from a non-@Nullable component method");
            }
        };
        this.searchRepository = new a.a.b_2() {
            private final AppComponent appComponent = builder.appModule;

            @Override
            public UserModel b() {
                return a.a.c_2.a(appComponent.getDataSource(),
                        "Cannot return null from a non-@Nullable component method");
            }
        };
        this.configProvider = new a.a.b_2() {
            private final AppComponent appComponent = builder.appModule;

            @Override
            public AppConfig b() {
                return a.a.c_2.a(appComponent.getNetwork(),
                        "Cannot return null from a non-@Nullable component method");
            }
        };
        this.hotelRepository = new a.a.b_2() {
            private final AppComponent appComponent = builder.appModule;

            @Override
            public RequestExecutor b() {
                return a.a.c_2.a(appComponent.getApiService(),
                        "Cannot return null from a non-@Nullable component method");
            }
        };
        this.roomRepository = new a.a.b_2() {
            private final AppComponent appComponent = builder.appModule;

            @Override
            public StartupPreloader b() {
                return a.a.c_2.a(appComponent.getApi(),
                        "Cannot return null from a non-@Nullable component method");
            }
        };
        this.homePresenter =
                a.a.a_2.a(
                        HomePresenterFactory.create(
                                builder.homeModule, dataSource, hotelRepository, roomRepository));
        this.injector =
                HomeActivity_MembersInjector.create(
                        dataSource,
                        tracker,
                        analyticsTracker,
                        searchRepository,
                        configProvider,
                        homePresenter);
    }

    @Override
    public void inject(HomeActivity activity) {
        injector.a(activity);
    }

    public static final class HomeComponentBuilder {
        private HomeModule homeModule;

        private AppComponent appModule;

        private HomeComponentBuilder() {}

        public HomeComponent build() {
            if (homeModule == null) {
                throw new IllegalStateException(HomeModule.class.getCanonicalName() + " must be set");
            }
            if (appModule == null) {
                throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
            }
            return new HomeComponentImpl(this);
        }

        public HomeComponentBuilder homeModule(HomeModule homeModule) {
            this.homeModule = a.a.c_2.a(homeModule);
            return this;
        }

        public HomeComponentBuilder appModule(AppComponent appModule) {
            this.appModule = a.a.c_2.a(appModule);
            return this;
        }
    }
}
