/*
 * Builds the search form's dependency graph on top of an AppComponent. Each app-level object is
 * exposed through a Factory that asks AppComponent on every get() and rejects null. The request
 * executor, preferences and both trackers feed a ProvidePresenterFactory wrapped in DoubleCheck,
 * so one component yields a single FormPresenter. FormFragmentMembersInjector combines these with
 * the UserModel and AppConfig providers to fill a fragment. Its Builder must receive both a
 * FormModule and an AppComponent before build(); inject can then be called for any number of
 * fragments.
 */
package com.lornenia.android.view.fragments.search.form.injection;

import com.lornenia.android.app.di.AppComponent;
import com.lornenia.android.core.network.RequestExecutor;
import com.lornenia.android.data.model.cache.UserModel;
import com.lornenia.android.data.preferences.PreferencesManager;
import com.lornenia.android.deeplink.AppConfig;
import com.lornenia.android.tracking.trackers.AnalyticsTracker;
import com.lornenia.android.tracking.trackers.EventTracker;
import com.lornenia.android.view.fragments.search.form.FormFragment;
import com.lornenia.android.view.fragments.search.form.FormFragmentMembersInjector;
import com.lornenia.android.view.fragments.search.form.FormPresenter;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FormComponent implements FormComponent2 {
    private Provider<FormPresenter> provideProvider;
    /**
     * Created once in initialize and reused by every inject call.
     */
    private MembersInjector<FormFragment> formFragmentMembersInjector;
    private Provider<PreferencesManager> getRepositoryProvider;
    private Provider<EventTracker> getTrackerProvider;
    private Provider<AnalyticsTracker> getTrackingTrackerProvider;
    private Provider<UserModel> getDataSourceProvider;
    private Provider<AppConfig> getNetworkProvider;
    private Provider<RequestExecutor> getApiServiceProvider;

    private FormComponent(Builder builder) {
        assert builder != null;
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * All fields are assigned here instead of at declaration because each factory needs
     * builder.appComponent and the presenter factory needs builder.formModule.
     */
    private void initialize(final Builder builder) {
        this.getRepositoryProvider = new Factory<PreferencesManager>() {
            // The AppComponent is copied into the anonymous factory when initialize runs, so a
            // later change to the Builder does not affect this component.
            private final AppComponent appComponent = builder.appComponent;

            @Override
            public PreferencesManager get() {
                // Nothing is cached at this level, so whether repeated calls return the same
                // object is decided by AppComponent, and a null result throws NullPointerException
                // with this message.
                return Preconditions.checkNotNull(
                        appComponent.getRepository(),
                        "Cannot return null from a non-@Nullable component method");
            }
        };
        this.getTrackerProvider = new Factory<EventTracker>() {
            private final AppComponent appComponent = builder.appComponent;

            @Override
            public EventTracker get() {
                return Preconditions.checkNotNull(
                        appComponent.getTracker(),
                        "Cannot return null from a non-@Nullable component method");
            }
        };
        this.getTrackingTrackerProvider = new Factory<AnalyticsTracker>() {
            private final AppComponent appComponent = builder.appComponent;

            @Override
            public AnalyticsTracker get() {
                return Preconditions.checkNotNull(
                        appComponent.getTrackingTracker(),
                        "Cannot return null from a non-@Nullable component method");
            }
        };
        this.getDataSourceProvider = new Factory<UserModel>() {
            private final AppComponent appComponent = builder.appComponent;

            @Override
            public UserModel get() {
                return Preconditions.checkNotNull(
                        appComponent.getDataSource(),
                        "Cannot return null from a non-@Nullable component method");
            }
        };
        this.getNetworkProvider = new Factory<AppConfig>() {
            private final AppComponent appComponent = builder.appComponent;

            @Override
            public AppConfig get() {
                return Preconditions.checkNotNull(
                        appComponent.getNetwork(),
                        "Cannot return null from a non-@Nullable component method");
            }
        };
        // The request executor is used only to build the presenter; the fragment injector never
        // receives it.
        this.getApiServiceProvider = new Factory<RequestExecutor>() {
            private final AppComponent appComponent = builder.appComponent;

            @Override
            public RequestExecutor get() {
                return Preconditions.checkNotNull(
                        appComponent.getApiService(),
                        "Cannot return null from a non-@Nullable component method");
            }
        };
        // DoubleCheck.provider memoizes the first get(), so FormModule.providePresenter runs at
        // most once for each component, however many fragments are injected.
        this.provideProvider = DoubleCheck.provider(ProvidePresenterFactory.create(builder.formModule, getApiServiceProvider, getRepositoryProvider, getTrackerProvider, getTrackingTrackerProvider));
        // This must follow the previous line: provideProvider is passed by value, and if the two
        // lines were swapped the injector would receive null.
        this.formFragmentMembersInjector = FormFragmentMembersInjector.create(getRepositoryProvider, getTrackerProvider, getTrackingTrackerProvider, getDataSourceProvider, getNetworkProvider, provideProvider);
    }

    @Override
    public void inject(FormFragment formFragment) {
        // Each call reuses the same injector and the same memoized presenter provider.
        formFragmentMembersInjector.injectMembers(formFragment);
    }

    public static final class Builder {
        private FormModule formModule;
        private AppComponent appComponent;

        private Builder() {
        }

        /**
         * Both inputs are checked here, so a missing one fails with IllegalStateException at build
         * time instead of when a factory first runs.
         */
        public FormComponent2 build() {
            if (formModule == null) {
                throw new IllegalStateException(FormModule.class.getCanonicalName() + " must be set");
            }
            if (appComponent == null) {
                throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
            }
            return new FormComponent(this);
        }

        /**
         * Preconditions.checkNotNull throws NullPointerException at once, so a null module never
         * reaches build().
         */
        public Builder formModule(FormModule formModule) {
            this.formModule = Preconditions.checkNotNull(formModule);
            return this;
        }

        public Builder appComponent(AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }
    }
}
