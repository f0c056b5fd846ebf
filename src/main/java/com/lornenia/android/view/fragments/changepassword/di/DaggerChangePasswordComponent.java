/*
 * Wires a ChangePasswordFragment's dependencies from an AppComponent. The Builder collects the app
 * component and an optional module, initialize turns them into providers, and inject hands the
 * fragment to ChangePasswordFragment_MembersInjector. Six providers forward to AppComponent
 * getters and reject a null result on each get, so those values are fetched again on every
 * injection. Only the presenter provider is wrapped in DoubleCheck, so one component instance
 * hands out a single presenter.
 */
package com.lornenia.android.view.fragments.changepassword.di;

import com.lornenia.android.core.network.RequestExecutor;
import com.lornenia.android.app.di.AppComponent;
import com.lornenia.android.deeplink.AppConfig;
import com.lornenia.android.data.model.cache.UserModel;
import com.lornenia.android.data.preferences.PreferencesManager;
import com.lornenia.android.tracking.trackers.AnalyticsTracker;
import com.lornenia.android.tracking.trackers.EventTracker;
import com.lornenia.android.view.fragments.changepassword.ChangePasswordFragment;
import com.lornenia.android.view.fragments.changepassword.ChangePasswordFragment_MembersInjector;
import com.lornenia.android.view.fragments.changepassword.ChangePasswordPresenter;
import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class DaggerChangePasswordComponent implements ChangePasswordComponent {
    private MembersInjector<ChangePasswordFragment> membersInjector;

    private Provider<PreferencesManager> repositoryProvider;

    private Provider<EventTracker> trackerProvider;

    private Provider<AnalyticsTracker> analyticsProvider;

    private Provider<UserModel> userModelProvider;

    private Provider<AppConfig> appConfigProvider;

    private Provider<RequestExecutor> requestExecutorProvider;

    private Provider<ChangePasswordPresenter> presenterProvider;

    /**
     * Reached only through Builder.build, which has already made sure both builder fields are set.
     */
    private DaggerChangePasswordComponent(Builder builder) {
        assert builder != null;
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Order matters: the presenter factory and the members injector capture the provider fields'
     * current values. Every provider they take must be assigned above them, or they would hold
     * null.
     */
    private void initialize(final Builder builder) {
        this.repositoryProvider =
                new Factory<PreferencesManager>() {
                    // Each anonymous factory copies the app component when it is created, so later
                    // changes to the builder do not affect this component.
                    private final AppComponent appComponent = builder.applicationComponent;

                    public PreferencesManager get() {
                        // Runs on each get with no caching; a null from getRepository throws a
                        // NullPointerException with this message.
                        return Preconditions.checkNotNull(
                                appComponent.getRepository(),
                                "Cannot return null from a non-@Nullable component method");
                    }
                };
        this.trackerProvider =
                new Factory<EventTracker>() {
                    private final AppComponent appComponent = builder.applicationComponent;

                    public EventTracker get() {
                        return Preconditions.checkNotNull(
                                appComponent.getTracker(),
                                "Cannot return null from a non-@Nullable component method");
                    }
                };
        this.analyticsProvider =
                new Factory<AnalyticsTracker>() {
                    private final AppComponent appComponent = builder.applicationComponent;

                    public AnalyticsTracker get() {
                        return Preconditions.checkNotNull(
                                appComponent.getTrackingTracker(),
                                "Cannot return null from a non-@Nullable component method");
                    }
                };
        this.userModelProvider =
                new Factory<UserModel>() {
                    private final AppComponent appComponent = builder.applicationComponent;

                    public UserModel get() {
                        return Preconditions.checkNotNull(
                                appComponent.getDataSource(),
                                "Cannot return null from a non-@Nullable component method");
                    }
                };
        this.appConfigProvider =
                new Factory<AppConfig>() {
                    private final AppComponent appComponent = builder.applicationComponent;

                    public AppConfig get() {
                        return Preconditions.checkNotNull(
                                appComponent.getNetwork(),
                                "Cannot return null from a non-@Nullable component method");
                    }
                };
        this.requestExecutorProvider =
                new Factory<RequestExecutor>() {
                    private final AppComponent appComponent = builder.applicationComponent;

                    public RequestExecutor get() {
                        return Preconditions.checkNotNull(
                                appComponent.getApiService(),
                                "Cannot return null from a non-@Nullable component method");
                    }
                };
        // DoubleCheck keeps the first presenter built. For example, injecting two fragments with
        // the same component gives both the same presenter.
        this.presenterProvider =
                DoubleCheck.provider(
                        ChangePasswordPresenter_Factory.create(
                                builder.changePasswordModule,
                                repositoryProvider,
                                requestExecutorProvider));
        // The fragment's base fields and the presenter share repositoryProvider, so both receive
        // whatever getRepository returns at the time of the call.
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
        // Each call runs the whole members injection again, which re-queries every provider that
        // DoubleCheck does not wrap.
        membersInjector.injectMembers(changePasswordFragment);
    }

    public static final class Builder {
        private ChangePasswordModule changePasswordModule;

        private AppComponent applicationComponent;

        private Builder() {
        }

        public ChangePasswordComponent build() {
            // A module left unset gets a default instance, while a missing app component fails the
            // build with an IllegalStateException naming AppComponent.
            if (changePasswordModule == null) {
                this.changePasswordModule = new ChangePasswordModule();
            }
            if (applicationComponent == null) {
                throw new IllegalStateException(
                        AppComponent.class.getCanonicalName() + " must be set");
            }
            return new DaggerChangePasswordComponent(this);
        }

        /**
         * Passing null throws at once via checkNotNull, instead of falling back to the default
         * module at build time.
         */
        public Builder changePasswordModule(ChangePasswordModule changePasswordModule) {
            this.changePasswordModule = Preconditions.checkNotNull(changePasswordModule);
            return this;
        }

        /**
         * Must be called before build, and null is rejected here.
         */
        public Builder applicationComponent(AppComponent applicationComponent) {
            this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
            return this;
        }
    }
}
