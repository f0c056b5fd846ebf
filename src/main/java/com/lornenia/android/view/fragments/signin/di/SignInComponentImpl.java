/*
 * Wires a SignInFragment to its dependencies. Builder requires an AppComponent and falls back to a
 * default SignInModule. initialize wraps six AppComponent getters in providers that read the
 * component again on every get, and builds one memoized presenter provider from the module. It
 * then combines all of these into a members injector, which inject delegates to. Each component
 * instance therefore hands the same SignInPresenter to every fragment it injects, while the other
 * dependencies are fetched from the AppComponent each time.
 */
package com.lornenia.android.view.fragments.signin.di;

import com.lornenia.android.core.network.RequestExecutor;
import com.lornenia.android.app.di.AppComponent;
import com.lornenia.android.data.model.cache.UserModel;
import com.lornenia.android.data.preferences.PreferencesManager;
import com.lornenia.android.deeplink.AppConfig;
import com.lornenia.android.tracking.trackers.AnalyticsTracker;
import com.lornenia.android.tracking.trackers.EventTracker;
import com.lornenia.android.view.fragments.signin.SignInFragment;
import com.lornenia.android.view.fragments.signin.SignInFragmentInjector;
import com.lornenia.android.view.fragments.signin.SignInPresenter;

import javax.inject.Provider;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.DoubleCheck;

public final class SignInComponentImpl implements SignInComponent {
    /**
     * Built once in initialize and reused for every inject call.
     */
    private MembersInjector<SignInFragment> membersInjector;

    private Provider<SignInPresenter> presenterProvider;
    private Provider<AppConfig> apiProvider;
    private Provider<AnalyticsTracker> analyticsTrackerProvider;
    private Provider<EventTracker> trackerProvider;
    private Provider<UserModel> userModelProvider;
    private Provider<PreferencesManager> userRepositoryProvider;
    private Provider<RequestExecutor> authServiceProvider;


    /**
     * Construction goes through Builder.build, which has already checked that appComponent is set.
     */
    private SignInComponentImpl(Builder builder) {
        assert builder != null;
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    @SuppressWarnings("unchecked")
    private void initialize(final Builder builder) {

        // Each factory copies appComponent when initialize runs, so later Builder changes do not
        // affect it, and it calls the getter on every get instead of caching the result. A null
        // from the getter throws NullPointerException with the given message.
        this.userRepositoryProvider = new Factory<PreferencesManager>() {
            private final AppComponent appComponent = builder.appComponent;

            @Override
            public PreferencesManager get() {
                return Preconditions.checkNotNull(appComponent.getRepository(), "Cannot return null from a non-@Nullable component method");
            }
        };

        this.trackerProvider = new Factory<EventTracker>() {
            private final AppComponent appComponent = builder.appComponent;

            @Override
            public EventTracker get() {
                return Preconditions.checkNotNull(appComponent.getTracker(), "Cannot return null from a non-@Nullable component method");
            }
        };

        this.analyticsTrackerProvider = new Factory<AnalyticsTracker>() {
            private final AppComponent appComponent = builder.appComponent;

            @Override
            public AnalyticsTracker get() {
                return Preconditions.checkNotNull(appComponent.getTrackingTracker(), "Cannot return null from a non-@Nullable component method");
            }
        };

        this.userModelProvider = new Factory<UserModel>() {
            private final AppComponent appComponent = builder.appComponent;

            @Override
            public UserModel get() {
                return Preconditions.checkNotNull(appComponent.getDataSource(), "Cannot return null from a non-@Nullable component method");
            }
        };

        this.apiProvider = new Factory<AppConfig>() {
            private final AppComponent appComponent = builder.appComponent;

            @Override
            public AppConfig get() {
                return Preconditions.checkNotNull(appComponent.getNetwork(), "Cannot return null from a non-@Nullable component method");
            }
        };

        this.authServiceProvider = new Factory<RequestExecutor>() {
            private final AppComponent appComponent = builder.appComponent;

            @Override
            public RequestExecutor get() {
                return Preconditions.checkNotNull(appComponent.getApiService(), "Cannot return null from a non-@Nullable component method");
            }
        };

        // DoubleCheck makes the first get create the presenter, and every later get returns that
        // same instance, thread-safely, for this component's lifetime. Only four providers feed
        // the presenter; the user model and app config go only to the fragment.
        this.presenterProvider = DoubleCheck.provider(
                SignInPresenterFactory.create(
                        builder.module,
                        userRepositoryProvider,
                        authServiceProvider,
                        trackerProvider,
                        analyticsTrackerProvider));

        // Receives the memoized presenter provider, so every fragment injected by this component
        // gets the same presenter.
        this.membersInjector =
                SignInFragmentInjector.create(
                        userRepositoryProvider,
                        trackerProvider,
                        analyticsTrackerProvider,
                        userModelProvider,
                        apiProvider,
                        presenterProvider);
    }

    @Override
    public void inject(SignInFragment signInFragment) {
        membersInjector.injectMembers(signInFragment);
    }

    /**
     * Collects the module and the app component; both setters throw NullPointerException at once
     * on a null argument.
     */
    public static final class Builder {
        private SignInModule module;
        private AppComponent appComponent;

        private Builder() {
        }

        public SignInComponent build() {
            // A missing module is replaced with a new SignInModule, but a missing AppComponent is
            // an error because every provider reads from it.
            if (module == null) {
                this.module = new SignInModule();
            }
            if (appComponent == null) {
                throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
            }
            return new SignInComponentImpl(this);
        }

        public Builder setModule(SignInModule module) {
            this.module = Preconditions.checkNotNull(module);
            return this;
        }

        public Builder setAppComponent(AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }
    }
}
