/*
 * Builds the home screen's object graph from an AppComponent and a HomeModule, then fills a
 * HomeActivity with it. The builder checks that both are supplied before the constructor runs
 * initialize. initialize wraps seven AppComponent getters in factories, wraps HomeModule's
 * presenter factory in a memoizing provider, and hands six of these providers to
 * HomeActivity_MembersInjector. inject then only delegates to that injector, so all wiring happens
 * once per component instance and every injection reads through the same providers.
 */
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
    /**
     * Providers are assigned once in initialize and are null until then, so nothing may read them
     * before the constructor finishes.
     */
    private javax.inject.Provider<PreferencesManager> dataSource;
    private javax.inject.Provider<EventTracker> tracker;
    private javax.inject.Provider<AnalyticsTracker> analyticsTracker;
    private javax.inject.Provider<UserModel> searchRepository;
    private javax.inject.Provider<AppConfig> configProvider;
    /**
     * This provider and roomRepository are consumed only by the presenter factory, not by the
     * activity injector.
     */
    private javax.inject.Provider<RequestExecutor> hotelRepository;
    private javax.inject.Provider<StartupPreloader> roomRepository;
    private javax.inject.Provider<HomeView> homePresenter;
    private dagger.MembersInjector<HomeActivity>
            injector;

    /**
     * Instances come only from HomeComponentBuilder.build, which has already rejected a missing
     * module or AppComponent; the assert fires only when assertions are enabled.
     */
    private HomeComponentImpl(HomeComponentBuilder builder) {
        assert builder != null;
        initialize(builder);
    }

    public static HomeComponentBuilder builder() {
        return new HomeComponentBuilder();
    }

    @SuppressWarnings("unchecked")
    private void initialize(final HomeComponentBuilder builder) {
        // Each factory captures builder.appModule once and calls the matching AppComponent getter
        // on every get(), with no caching here. A null result throws NullPointerException with the
        // message below instead of passing null on.
        this.dataSource = new dagger.internal.Factory() {
            private final AppComponent appComponent = builder.appModule;

            @Override
            public PreferencesManager get() {
                return dagger.internal.Preconditions.checkNotNull(appComponent.getRepository(),
                        "Cannot return null from a non-@Nullable component method");
            }
        };
        this.tracker = new dagger.internal.Factory() {
            private final AppComponent appComponent = builder.appModule;

            @Override
            public EventTracker get() {
                return dagger.internal.Preconditions.checkNotNull(appComponent.getTracker(),
                        "Cannot return null from a non-@Nullable component method");
            }
        };
        this.analyticsTracker = new dagger.internal.Factory() {
            private final AppComponent appComponent = builder.appModule;

            @Override
            public AnalyticsTracker get() {
                return dagger.internal.Preconditions.checkNotNull(appComponent.getTrackingTracker(),
                        "Cannot return null from a non-@Nullable component method");
            }
        };
        this.searchRepository = new dagger.internal.Factory() {
            private final AppComponent appComponent = builder.appModule;

            @Override
            public UserModel get() {
                return dagger.internal.Preconditions.checkNotNull(appComponent.getDataSource(),
                        "Cannot return null from a non-@Nullable component method");
            }
        };
        this.configProvider = new dagger.internal.Factory() {
            private final AppComponent appComponent = builder.appModule;

            @Override
            public AppConfig get() {
                return dagger.internal.Preconditions.checkNotNull(appComponent.getNetwork(),
                        "Cannot return null from a non-@Nullable component method");
            }
        };
        this.hotelRepository = new dagger.internal.Factory() {
            private final AppComponent appComponent = builder.appModule;

            @Override
            public RequestExecutor get() {
                return dagger.internal.Preconditions.checkNotNull(appComponent.getApiService(),
                        "Cannot return null from a non-@Nullable component method");
            }
        };
        this.roomRepository = new dagger.internal.Factory() {
            private final AppComponent appComponent = builder.appModule;

            @Override
            public StartupPreloader get() {
                return dagger.internal.Preconditions.checkNotNull(appComponent.getApi(),
                        "Cannot return null from a non-@Nullable component method");
            }
        };
        // DoubleCheck makes this provider create the presenter once, on the first get(), and
        // return that same instance afterwards. It must be built after dataSource, hotelRepository
        // and roomRepository are assigned, or the factory would capture null providers.
        this.homePresenter =
                dagger.internal.DoubleCheck.provider(
                        HomePresenterFactory.create(
                                builder.homeModule, dataSource, hotelRepository, roomRepository));
        // Built last because it captures the homePresenter provider along with five of the
        // AppComponent factories; the argument order must match
        // HomeActivity_MembersInjector.create.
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
        // Repeated calls, even for different activities, receive the same presenter because of the
        // DoubleCheck wrapper.
        injector.injectMembers(activity);
    }

    public static final class HomeComponentBuilder {
        private HomeModule homeModule;

        private AppComponent appModule;

        private HomeComponentBuilder() {}

        /**
         * Both setters must be called first; a missing one throws IllegalStateException naming its
         * type, so a half-configured component is never built.
         */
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
            // checkNotNull rejects null at set time with NullPointerException, so build's null
            // checks only catch a setter that was never called.
            this.homeModule = dagger.internal.Preconditions.checkNotNull(homeModule);
            return this;
        }

        public HomeComponentBuilder appModule(AppComponent appModule) {
            this.appModule = dagger.internal.Preconditions.checkNotNull(appModule);
            return this;
        }
    }
}
