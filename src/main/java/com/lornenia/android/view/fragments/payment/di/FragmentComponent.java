/*
 * Assembles the dependencies of CreateAccountFragment from an AppComponent. initialize wraps six
 * AppComponent getters as providers. It then builds a CreateAccountPresenter provider through
 * FragmentModuleFactory, which DoubleCheck turns into one cached presenter per component, and
 * passes everything to CreateAccountFragmentMembersInjector. inject fills a fragment through that
 * injector. Instances come only from Builder, which requires an AppComponent.
 */
package com.lornenia.android.view.fragments.payment.di;

import com.lornenia.android.app.di.AppComponent;
import com.lornenia.android.core.network.RequestExecutor;
import com.lornenia.android.data.model.cache.UserModel;
import com.lornenia.android.data.preferences.PreferencesManager;
import com.lornenia.android.deeplink.AppConfig;
import com.lornenia.android.tracking.trackers.AnalyticsTracker;
import com.lornenia.android.tracking.trackers.EventTracker;
import com.lornenia.android.view.fragments.createaccount.CreateAccountFragment;
import com.lornenia.android.view.fragments.createaccount.CreateAccountFragmentMembersInjector;
import com.lornenia.android.view.fragments.createaccount.CreateAccountPresenter;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import dagger.internal.DoubleCheck;

public final class FragmentComponent implements FragmentInjector {
    /**
     * Field names do not match their getters: this provider calls getRepository, priceFormatter
     * calls getApiService and paymentApi calls getNetwork.
     */
    private Provider<PreferencesManager> dataRepository;

    private Provider<EventTracker> tracker;

    private Provider<AnalyticsTracker> analytics;

    private Provider<UserModel> settings;

    private Provider<AppConfig> paymentApi;

    private Provider<RequestExecutor> priceFormatter;

    /**
     * Memoized by DoubleCheck, so every fragment injected by this component gets the same
     * presenter.
     */
    private Provider<CreateAccountPresenter> fragmentProvider;

    private MembersInjector<CreateAccountFragment> fragmentInjector;

    private FragmentComponent(Builder builder) {
        // Checked only when assertions are enabled; build() is the sole caller.
        assert builder != null;
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    @SuppressWarnings("unchecked")
    private void initialize(final Builder builder) {

        // Each anonymous factory copies builder.appComponent when it is created, so later builder
        // changes do not reach it. Its get() calls the AppComponent getter afresh every time,
        // without caching. If the getter returns null, it throws NullPointerException with the
        // given message.
        this.dataRepository =
                new Factory<PreferencesManager>() {
                    private final AppComponent appComponent = builder.appComponent;

                    @Override
                    public PreferencesManager get() {
                        return
                                Preconditions.checkNotNull(
                                        appComponent.getRepository(),
                                        "Cannot return null from a non-@Nullable component method");
                    }
                };

        this.tracker =
                new Factory<EventTracker>() {
                    private final AppComponent appComponent = builder.appComponent;

                    @Override
                    public EventTracker get() {
                        return
                                Preconditions.checkNotNull(
                                        appComponent.getTracker(),
                                        "Cannot return null from a non-@Nullable component method");
                    }
                };

        this.analytics =
                new Factory<AnalyticsTracker>() {
                    private final AppComponent appComponent = builder.appComponent;

                    @Override
                    public AnalyticsTracker get() {
                        return
                                Preconditions.checkNotNull(
                                        appComponent.getTrackingTracker(),
                                        "Cannot return null from a non-@Nullable component method");
                    }
                };

        this.settings =
                new Factory<UserModel>() {
                    private final AppComponent appComponent = builder.appComponent;

                    @Override
                    public UserModel get() {
                        return
                                Preconditions.checkNotNull(
                                        appComponent.getDataSource(),
                                        "Cannot return null from a non-@Nullable component method");
                    }
                };

        this.paymentApi =
                new Factory<AppConfig>() {
                    private final AppComponent appComponent = builder.appComponent;

                    @Override
                    public AppConfig get() {
                        return
                                Preconditions.checkNotNull(
                                        appComponent.getNetwork(),
                                        "Cannot return null from a non-@Nullable component method");
                    }
                };

        this.priceFormatter =
                new Factory<RequestExecutor>() {
                    private final AppComponent appComponent = builder.appComponent;

                    @Override
                    public RequestExecutor get() {
                        return
                                Preconditions.checkNotNull(
                                        appComponent.getApiService(),
                                        "Cannot return null from a non-@Nullable component method");
                    }
                };

        // Must come after the four providers it uses, because their field values are captured at
        // this point; moving it earlier would pass nulls. The argument order matches
        // FragmentModuleFactory.create: repository, request executor, tracker, analytics.
        this.fragmentProvider =
                DoubleCheck.provider(
                        FragmentModuleFactory.create(
                                builder.fragmentModule,
                                dataRepository,
                                priceFormatter,
                                tracker,
                                analytics));

        // Built last because it needs every provider above, including the presenter provider.
        this.fragmentInjector =
                CreateAccountFragmentMembersInjector.create(
                        dataRepository, tracker, analytics, settings, paymentApi, fragmentProvider);
    }

    @Override
    public void inject(CreateAccountFragment fragment) {
        fragmentInjector.injectMembers(fragment);
    }

    /**
     * Setters return the builder for chaining and may be called in any order. Each build() makes a
     * new component with its own DoubleCheck, and so its own presenter.
     */
    public static final class Builder {
        private FragmentModule fragmentModule;

        private AppComponent appComponent;

        private Builder() {
        }

        /**
         * A missing FragmentModule is replaced with a default instance. A missing AppComponent
         * throws IllegalStateException naming the class, because every provider depends on it.
         */
        public FragmentInjector build() {
            if (fragmentModule == null) {
                this.fragmentModule = new FragmentModule();
            }
            if (appComponent == null) {
                throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
            }
            return new FragmentComponent(this);
        }

        public Builder setFragmentModule(FragmentModule fragmentModule) {
            // A null argument throws here, at once, rather than later at build().
            this.fragmentModule = Preconditions.checkNotNull(fragmentModule);
            return this;
        }

        public Builder setAppModule(AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }
    }
}
