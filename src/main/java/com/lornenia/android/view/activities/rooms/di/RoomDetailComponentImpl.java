/*
 * Builds everything RoomDetailActivity needs to be injected. Builder.build requires an
 * AppComponent, creates a default RoomModule if none was given, and hands itself to the private
 * constructor, which runs initialize once. initialize turns seven AppComponent getters into
 * providers, builds the presenter provider on four of them, and then builds the activity injector
 * from six of them plus the presenter provider, so the injector has to be created last. inject
 * just passes the activity to that injector.
 */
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
    /**
     * Set once in initialize and used by every inject call.
     */
    private dagger.MembersInjector<RoomDetailActivity> injector;

    private javax.inject.Provider<PreferencesManager> dataSource;
    private javax.inject.Provider<EventTracker> tracker;
    private javax.inject.Provider<AnalyticsTracker> analytics;
    private javax.inject.Provider<UserModel> userModel;
    /**
     * Supplies the TransitionTimer returned by AppComponent.getUtils; it reaches the activity only
     * through the injector.
     */
    private javax.inject.Provider<TransitionTimer> localeUtils;
    private javax.inject.Provider<AppConfig> appConfig;
    private javax.inject.Provider<RoomDetailView2> presenter;
    /**
     * Supplies the RequestExecutor from AppComponent.getApiService; only the presenter factory
     * uses it, and the activity injector never receives it.
     */
    private javax.inject.Provider<RequestExecutor> paymentConfig;

    /**
     * Reached only through Builder.build, which has already checked that an AppComponent is
     * present; the assert runs only when assertions are enabled.
     */
    private RoomDetailComponentImpl(Builder builder) {
        assert builder != null;
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    @SuppressWarnings("unchecked")
    private void initialize(final Builder builder) {
        // Each anonymous Factory calls its AppComponent getter on every get and keeps no value of
        // its own. A null result becomes a NullPointerException with the given message. The six
        // providers after this one follow the same pattern.
        this.dataSource =
                new dagger.internal.Factory<PreferencesManager>() {
                    // Captured when initialize runs, so giving the builder a different
                    // AppComponent afterwards does not affect this component.
                    private final AppComponent appComponent = builder.appModule;

                    @Override
                    public PreferencesManager get() {
                        return dagger.internal.Preconditions.checkNotNull(
                                appComponent.getRepository(),
                                "Cannot return null from a non-@Nullable component method");
                    }
                };
        this.tracker =
                new dagger.internal.Factory<EventTracker>() {
                    private final AppComponent appComponent = builder.appModule;

                    @Override
                    public EventTracker get() {
                        return dagger.internal.Preconditions.checkNotNull(
                                appComponent.getTracker(),
                                "Cannot return null from a non-@Nullable component method");
                    }
                };
        this.analytics =
                new dagger.internal.Factory<AnalyticsTracker>() {
                    private final AppComponent appComponent = builder.appModule;

                    @Override
                    public AnalyticsTracker get() {
                        return dagger.internal.Preconditions.checkNotNull(
                                appComponent.getTrackingTracker(),
                                "Cannot return null from a non-@Nullable component method");
                    }
                };
        this.userModel =
                new dagger.internal.Factory<UserModel>() {
                    private final AppComponent appComponent = builder.appModule;

                    @Override
                    public UserModel get() {
                        return dagger.internal.Preconditions.checkNotNull(
                                appComponent.getDataSource(),
                                "Cannot return null from a non-@Nullable component method");
                    }
                };
        this.localeUtils =
                new dagger.internal.Factory<TransitionTimer>() {
                    private final AppComponent appComponent = builder.appModule;

                    @Override
                    public TransitionTimer get() {
                        return dagger.internal.Preconditions.checkNotNull(
                                appComponent.getUtils(),
                                "Cannot return null from a non-@Nullable component method");
                    }
                };
        this.appConfig =
                new dagger.internal.Factory<AppConfig>() {
                    private final AppComponent appComponent = builder.appModule;

                    @Override
                    public AppConfig get() {
                        return dagger.internal.Preconditions.checkNotNull(
                                appComponent.getNetwork(),
                                "Cannot return null from a non-@Nullable component method");
                    }
                };
        this.paymentConfig =
                new dagger.internal.Factory<RequestExecutor>() {
                    private final AppComponent appComponent = builder.appModule;

                    @Override
                    public RequestExecutor get() {
                        return dagger.internal.Preconditions.checkNotNull(
                                appComponent.getApiService(),
                                "Cannot return null from a non-@Nullable component method");
                    }
                };
        // Must come after the dataSource, paymentConfig, tracker and analytics providers exist,
        // because the factory keeps references to them. DoubleCheck keeps the first presenter it
        // gets, so every later get on this component returns that same instance.
        this.presenter =
                dagger.internal.DoubleCheck.provider(
                        RoomPresenterFactory.create(
                                builder.roomModule,
                                dataSource, paymentConfig,
                                tracker,
                                analytics));
        // Built last because it takes the presenter provider. The seven providers are passed by
        // position, in the order RoomDetailActivityMembersInjector.create declares them.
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
        // Injecting two activities through one component gives both of them the same presenter,
        // because of the DoubleCheck wrapper.
        injector.injectMembers(activity);
    }

    /**
     * Each setter rejects null at once with a NullPointerException; build then deals with whatever
     * is still unset.
     */
    public static final class Builder {
        private RoomModule roomModule;
        private AppComponent appModule;

        private Builder() {
        }

        public RoomDetailComponent build() {
            // RoomModule has no fields to configure, so a fresh one is used when the caller gave
            // none.
            if (roomModule == null) {
                this.roomModule = new RoomModule();
            }
            // The AppComponent has no default. Building without calling appModule fails here with
            // an IllegalStateException that names AppComponent.
            if (appModule == null) {
                throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
            }
            return new RoomDetailComponentImpl(this);
        }

        public Builder roomModule(RoomModule roomModule) {
            this.roomModule = dagger.internal.Preconditions.checkNotNull(roomModule);
            return this;
        }

        public Builder appModule(AppComponent appModule) {
            this.appModule = dagger.internal.Preconditions.checkNotNull(appModule);
            return this;
        }
    }
}
