package com.lornenia.android.app.di;

import android.content.Context;

import com.google.gson.Gson;
import com.lornenia.android.app.ApplicationMembersInjector;
import com.lornenia.android.app.LorneniaApplication;
import com.lornenia.android.data.di.DataModule;
import com.lornenia.android.data.di.DataModulePreferencesManagerFactory;
import com.lornenia.android.data.di.DataModulePreferencesStoreFactory;
import com.lornenia.android.data.di.DataModuleRepositoryFactory;
import com.lornenia.android.data.model.cache.UserModel;
import com.lornenia.android.data.preferences.PreferencesManager;
import com.lornenia.android.data.preferences.PreferencesStore;
import com.lornenia.android.deeplink.AppConfig;
import com.lornenia.android.deeplink.AppProvidersModuleHolder;
import com.lornenia.android.core.network.RequestExecutor;
import com.lornenia.android.core.network.StartupPreloader;
import com.lornenia.android.di.network.ApiServiceFactory;
import com.lornenia.android.di.network.AuthInterceptorFactory;
import com.lornenia.android.di.network.AuthenticatorFactory;
import com.lornenia.android.di.network.BaseUrlFactory;
import com.lornenia.android.di.network.CacheFactory;
import com.lornenia.android.di.network.GsonFactory;
import com.lornenia.android.di.network.OkHttpClientFactory;
import com.lornenia.android.di.network.TrackingRepositoryFactory;
import com.lornenia.android.di.network.TrackingServiceFactory;
import com.lornenia.android.tasks.network.ApiService;
import com.lornenia.android.tasks.network.HeaderInterceptor;
import com.lornenia.android.tracking.di.AnalyticsTrackerFactory;
import com.lornenia.android.tracking.di.TrackerFactory;
import com.lornenia.android.tracking.di.TrackerModule;
import com.lornenia.android.tracking.trackers.AnalyticsTracker;
import com.lornenia.android.tracking.trackers.EventTracker;
import com.lornenia.android.utils.context.ContextHelper;
import com.lornenia.android.utils.di.AppProvidersModule;
import com.lornenia.android.utils.di.ContextHelperFactory;
import com.lornenia.android.utils.di.TransitionTimerFactory;
import com.lornenia.android.utils.timer.TransitionTimer;
import com.lornenia.android.view.activities.checkout.CheckoutSummaryActivity;
import com.lornenia.android.view.activities.checkout.CheckoutSummaryActivityMembersInjector;
import com.lornenia.android.view.activities.checkout.CheckoutSummaryPresenter;
import com.lornenia.android.view.activities.checkout.di.CheckoutSummaryComponent;
import com.lornenia.android.view.activities.checkout.di.CheckoutSummaryModule;
import com.lornenia.android.view.activities.checkout.di.CheckoutSummaryPresenterFactory;
import com.lornenia.android.view.flow.checkout.di.CheckoutComponent;
import com.lornenia.android.view.checkout.di.CheckoutDataFactory;
import com.lornenia.android.view.checkout.di.CheckoutDataHolder;
import com.lornenia.android.view.checkout.model.CheckoutData;
import com.lornenia.android.view.fragments.checkout.billing.BillingFragment;
import com.lornenia.android.view.fragments.checkout.billing.BillingFragmentMembersInjector;
import com.lornenia.android.view.fragments.checkout.billing.BillingPresenter;
import com.lornenia.android.view.fragments.checkout.billing.di.BillingComponent;
import com.lornenia.android.view.fragments.checkout.billing.di.BillingModule;
import com.lornenia.android.view.fragments.checkout.billing.di.BillingPresenterFactory;
import com.lornenia.android.view.fragments.checkout.details.DetailsFragment;
import com.lornenia.android.view.fragments.checkout.details.DetailsFragmentMembersInjector;
import com.lornenia.android.view.fragments.checkout.details.DetailsPresenter;
import com.lornenia.android.view.fragments.checkout.details.di.DetailsComponent;
import com.lornenia.android.view.fragments.checkout.details.di.DetailsModule;
import com.lornenia.android.view.fragments.checkout.details.di.DetailsPresenterFactory;
import com.lornenia.android.view.fragments.checkout.form.CheckoutFragment;
import com.lornenia.android.view.fragments.checkout.form.CheckoutFragmentMembersInjector;
import com.lornenia.android.view.fragments.checkout.form.CheckoutFragmentPresenter;
import com.lornenia.android.view.fragments.checkout.form.di.CheckoutFragmentComponent;
import com.lornenia.android.view.fragments.checkout.form.di.CheckoutFragmentModule;
import com.lornenia.android.view.fragments.checkout.form.di.CheckoutFragmentPresenterFactory;
import com.lornenia.android.view.fragments.checkout.payment.PaymentFragment;
import com.lornenia.android.view.fragments.checkout.payment.PaymentFragmentMembersInjector;
import com.lornenia.android.view.fragments.checkout.payment.PaymentPresenter;
import com.lornenia.android.view.fragments.checkout.payment.di.PaymentComponent;
import com.lornenia.android.view.fragments.checkout.payment.di.PaymentModule;
import com.lornenia.android.view.fragments.booking.success.injection.PaymentPresenterFactory;
import com.lornenia.android.view.fragments.checkout.summary.SummaryFragment;
import com.lornenia.android.view.fragments.checkout.summary.SummaryFragmentMembersInjector;
import com.lornenia.android.view.fragments.checkout.summary.SummaryPresenter;
import com.lornenia.android.view.fragments.checkout.summary.di.SummaryComponent;
import com.lornenia.android.view.fragments.checkout.summary.di.SummaryModule;
import com.lornenia.android.view.fragments.summary.di.SummaryPresenterFactory;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.Authenticator;
import okhttp3.Cache;
import okhttp3.OkHttpClient;

public final class AppComponentImpl implements AppComponent {
    private Provider<Context> contextProvider;
    private Provider<PreferencesStore> dataServiceProvider;
    private Provider<Gson> gsonProvider;
    private Provider<UserModel> dataSourceProvider;
    private Provider<PreferencesManager> repositoryProvider;
    private MembersInjector<LorneniaApplication> applicationMembersInjector;
    private Provider<LorneniaApplication> applicationProvider;
    private Provider<EventTracker> trackerProvider;
    private Provider<AnalyticsTracker> trackingTrackerProvider;
    private Provider<TransitionTimer> utilsProvider;
    private Provider<ContextHelper> utilsFactoryProvider;
    private Provider<Cache> httpCacheProvider;
    private Provider<String> baseURLProvider;
    private Provider<Authenticator> authenticatorProvider;
    private Provider<HeaderInterceptor> interceptorProvider;
    private Provider<OkHttpClient> okHttpClientProvider;
    private Provider<ApiService> retrofitProvider;
    private Provider<StartupPreloader> apiProvider;
    private Provider<RequestExecutor> retrofitServiceProvider;
    private Provider<AppConfig> networkProvider;


    private AppComponentImpl(AppComponentBuilder builder) {
        assert builder != null;
        initialize(builder);
    }

    public static AppComponentBuilder builder() {
        return new AppComponentBuilder();
    }

    @SuppressWarnings("unchecked")
    private void initialize(final AppComponentBuilder builder) {

        this.contextProvider = ContextFactory.create(builder.appModule);
        this.dataServiceProvider = DoubleCheck.provider(DataModulePreferencesStoreFactory.create(builder.dataModule, contextProvider));
        this.gsonProvider = DoubleCheck.provider(GsonFactory.create());
        this.dataSourceProvider = DoubleCheck.provider(DataModuleRepositoryFactory.create(builder.dataModule, contextProvider, dataServiceProvider, gsonProvider));
        this.repositoryProvider =
                DoubleCheck.provider(
                        DataModulePreferencesManagerFactory.create(
                                builder.dataModule,
                                dataServiceProvider,
                                gsonProvider,
                                dataSourceProvider));

        this.applicationMembersInjector =
                ApplicationMembersInjector.create(dataSourceProvider, repositoryProvider);

        this.applicationProvider =
                DoubleCheck.provider(ApplicationFactory.create(builder.appModule));

        this.trackerProvider =
                DoubleCheck.provider(
                        TrackerFactory.create(builder.trackingModule, contextProvider, repositoryProvider));

        this.trackingTrackerProvider =
                DoubleCheck.provider(AnalyticsTrackerFactory.create(builder.trackingModule, contextProvider, repositoryProvider));


        this.utilsProvider = TransitionTimerFactory.create(builder.utilsModule);

        this.utilsFactoryProvider =
                DoubleCheck.provider(ContextHelperFactory.create(builder.utilsModule, contextProvider));

        this.httpCacheProvider =
                DoubleCheck.provider(CacheFactory.create(contextProvider));

        baseURLProvider = DoubleCheck.provider(BaseUrlFactory.create(contextProvider));

        authenticatorProvider = DoubleCheck.provider(AuthenticatorFactory.create(baseURLProvider));

        interceptorProvider =
                DoubleCheck.provider(
                        AuthInterceptorFactory.create(repositoryProvider, baseURLProvider));


        this.okHttpClientProvider =
                DoubleCheck.provider(
                        OkHttpClientFactory.create(
                                contextProvider, httpCacheProvider, authenticatorProvider, interceptorProvider));

        this.retrofitProvider =
                DoubleCheck.provider(ApiServiceFactory.create(contextProvider, okHttpClientProvider));

        apiProvider = DoubleCheck.provider(TrackingRepositoryFactory.create(repositoryProvider, trackingTrackerProvider));

        retrofitServiceProvider = DoubleCheck.provider(TrackingServiceFactory.create(apiProvider));

        this.networkProvider = DoubleCheck.provider(AppProvidersModuleHolder.create(contextProvider, repositoryProvider, dataSourceProvider));


    }

    @Override
    public void inject(LorneniaApplication application) {
        applicationMembersInjector.injectMembers(application);
    }

    @Override
    public LorneniaApplication getApplication() {
        return applicationProvider.get();
    }

    @Override
    public EventTracker getTracker() {
        return trackerProvider.get();
    }

    @Override
    public AnalyticsTracker getTrackingTracker() {
        return trackingTrackerProvider.get();
    }

    @Override
    public TransitionTimer getUtils() {
        return utilsProvider.get();
    }

    @Override
    public ContextHelper getUtilsFactory() {
        return utilsFactoryProvider.get();
    }

    @Override
    public Gson getGson() {
        return gsonProvider.get();
    }

    @Override
    public ApiService getRetrofit() {
        return retrofitProvider.get();
    }

    @Override
    public HeaderInterceptor getInterceptor() {
        return interceptorProvider.get();
    }

    @Override
    public RequestExecutor getApiService() {
        return retrofitServiceProvider.get();
    }

    @Override
    public StartupPreloader getApi() {
        return apiProvider.get();
    }

    @Override
    public UserModel getDataSource() {
        return dataSourceProvider.get();
    }

    @Override
    public PreferencesManager getRepository() {
        return repositoryProvider.get();
    }

    @Override
    public AppConfig getNetwork() {
        return networkProvider.get();
    }

    @Override
    public CheckoutComponent viewComponent(final CheckoutDataHolder checkoutDataHolder) {
        return new ViewComponentImpl(checkoutDataHolder);
    }



    private final class ViewComponentImpl implements CheckoutComponent {
        private Provider<CheckoutData> checkoutDataProvider;
        private final CheckoutDataHolder module;

        private ViewComponentImpl(final CheckoutDataHolder checkoutDataHolder) {
            this.module = Preconditions.checkNotNull(checkoutDataHolder);
            initialize();
        }

        @SuppressWarnings("unchecked")
        private void initialize() {
            this.checkoutDataProvider = DoubleCheck.provider(CheckoutDataFactory.create(module));
        }


        @Override
        public CheckoutData checkoutData() {
            return checkoutDataProvider.get();
        }

        @Override
        public CheckoutSummaryComponent checkoutSubcomponent(CheckoutSummaryModule checkoutSummaryModule) {
            return new CheckoutSummaryMembersInjectorImpl(checkoutSummaryModule);
        }

        @Override
        public SummaryComponent summarySubcomponent(SummaryModule summaryModule) {
            return new SummaryFragmentInjectorImpl(summaryModule);
        }

        @Override
        public BillingComponent billingSubcomponent(
                BillingModule billingModule) {
            return new BillingSubcomponentImpl(billingModule);
        }

        @Override
        public CheckoutFragmentComponent checkoutFragmentSubcomponent(
                CheckoutFragmentModule checkoutModule) {
            return new CheckoutComponentImpl(checkoutModule);
        }

        @Override
        public DetailsComponent presenterSubcomponent(
                DetailsModule presenterModule) {
            return new PresenterInjectorImpl(presenterModule);
        }

        @Override
        public PaymentComponent paymentSubcomponent(
                PaymentModule paymentModule) {
            return new PaymentFragmentInjectorImpl(paymentModule);
        }

        private final class PaymentFragmentInjectorImpl implements PaymentComponent {
            private final PaymentModule module;
            private Provider<PaymentPresenter> viewProvider;
            private MembersInjector<PaymentFragment> injector;


            private PaymentFragmentInjectorImpl(final PaymentModule module) {
                this.module = Preconditions.checkNotNull(module);
                initialize();
            }

            @SuppressWarnings("unchecked")
            private void initialize() {
                viewProvider = DoubleCheck.provider(PaymentPresenterFactory.create(checkoutDataProvider, repositoryProvider, retrofitServiceProvider, trackerProvider, trackingTrackerProvider));
                injector = PaymentFragmentMembersInjector.create(repositoryProvider, trackerProvider, trackingTrackerProvider, dataSourceProvider, networkProvider, viewProvider);
            }

            @Override
            public void inject(PaymentFragment instance) {
                injector.injectMembers(instance);
            }
        }

        private final class PresenterInjectorImpl implements DetailsComponent {
            private final DetailsModule module;
            private Provider<DetailsPresenter> presenterProvider;
            private MembersInjector<DetailsFragment> injector;


            private PresenterInjectorImpl(final DetailsModule module) {
                this.module = Preconditions.checkNotNull(module);
                initialize();
            }

            @SuppressWarnings("unchecked")
            private void initialize() {
                presenterProvider = DoubleCheck.provider(DetailsPresenterFactory.create(module, repositoryProvider, retrofitServiceProvider, trackerProvider, trackingTrackerProvider, checkoutDataProvider));
                injector = DetailsFragmentMembersInjector.create(repositoryProvider, trackerProvider, trackingTrackerProvider, dataSourceProvider, networkProvider, presenterProvider);
            }

            @Override
            public void inject(DetailsFragment instance) {
                injector.injectMembers(instance);
            }
        }

        private final class CheckoutComponentImpl
                implements CheckoutFragmentComponent {
            private final CheckoutFragmentModule module;
            private Provider<CheckoutFragmentPresenter> presenterProvider;
            private MembersInjector<CheckoutFragment> injector;


            private CheckoutComponentImpl(final CheckoutFragmentModule module) {
                this.module = Preconditions.checkNotNull(module);
                initialize();
            }

            @SuppressWarnings("unchecked")
            private void initialize() {
                presenterProvider = DoubleCheck.provider(CheckoutFragmentPresenterFactory.create(module, repositoryProvider, retrofitServiceProvider, trackerProvider, trackingTrackerProvider, checkoutDataProvider));
                injector = CheckoutFragmentMembersInjector.create(repositoryProvider, trackerProvider, trackingTrackerProvider, dataSourceProvider, networkProvider, presenterProvider);
            }

            @Override
            public void inject(CheckoutFragment instance) {
                injector.injectMembers(instance);
            }
        }

        private final class BillingSubcomponentImpl
                implements BillingComponent {
            private final BillingModule module;
            private Provider<BillingPresenter> presenterProvider;
            private MembersInjector<BillingFragment> injector;

            private BillingSubcomponentImpl(final BillingModule module) {
                this.module = Preconditions.checkNotNull(module);
                initialize();
            }

            @SuppressWarnings("unchecked")
            private void initialize() {
                presenterProvider = DoubleCheck.provider(BillingPresenterFactory.create(repositoryProvider, retrofitServiceProvider, trackerProvider, trackingTrackerProvider, checkoutDataProvider));
                injector = BillingFragmentMembersInjector.create(repositoryProvider, trackerProvider, trackingTrackerProvider, dataSourceProvider, networkProvider, presenterProvider);
            }

            @Override
            public void inject(BillingFragment instance) {
                injector.injectMembers(instance);
            }
        }

        private final class SummaryFragmentInjectorImpl
                implements SummaryComponent {
            private final SummaryModule module;
            private Provider<SummaryPresenter> presenterProvider;
            private MembersInjector<SummaryFragment> injector;

            private SummaryFragmentInjectorImpl(final SummaryModule module) {
                this.module = Preconditions.checkNotNull(module);
                initialize();
            }

            @SuppressWarnings("unchecked")
            private void initialize() {
                presenterProvider = DoubleCheck.provider(SummaryPresenterFactory.create(module, repositoryProvider, retrofitServiceProvider, trackerProvider, trackingTrackerProvider, checkoutDataProvider));
                injector = SummaryFragmentMembersInjector.create(repositoryProvider, trackerProvider, trackingTrackerProvider, dataSourceProvider, networkProvider, presenterProvider);
            }

            @Override
            public void inject(SummaryFragment instance) {
                injector.injectMembers(instance);
            }
        }

        private final class CheckoutSummaryMembersInjectorImpl implements CheckoutSummaryComponent {
            private final CheckoutSummaryModule module;
            private MembersInjector<CheckoutSummaryActivity> membersInjector;
            private Provider<CheckoutSummaryPresenter> presenterProvider;


            private CheckoutSummaryMembersInjectorImpl(final CheckoutSummaryModule module) {
                this.module = Preconditions.checkNotNull(module);
                initialize();
            }

            @SuppressWarnings("unchecked")
            private void initialize() {
                this.presenterProvider = DoubleCheck.provider(CheckoutSummaryPresenterFactory.create(repositoryProvider, retrofitServiceProvider, trackerProvider, trackingTrackerProvider, checkoutDataProvider));
                this.membersInjector =
                        CheckoutSummaryActivityMembersInjector.create(repositoryProvider, trackerProvider, trackingTrackerProvider, dataSourceProvider, utilsProvider, networkProvider, presenterProvider);
            }

            @Override
            public void injectMembers(final CheckoutSummaryActivity instance) {
                membersInjector.injectMembers(instance);
            }
        }
    }

    public static final class AppComponentBuilder {

        private AppModule appModule;

        private DataModule dataModule;

        private TrackerModule trackingModule;

        private AppProvidersModule utilsModule;


        private AppComponentBuilder() {
        }

        public AppComponent build() {
            if (this.appModule == null) {
                throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
            }

            if (this.dataModule == null) {
                this.dataModule = new DataModule();
            }

            if (this.trackingModule == null) {
                this.trackingModule = new TrackerModule();
            }

            if (this.utilsModule == null) {
                this.utilsModule = new AppProvidersModule();
            }

            return new AppComponentImpl(this);
        }

        public AppComponentBuilder setAppModule(AppModule appModule1) {
            this.appModule = Preconditions.checkNotNull(appModule1);
            return this;
        }

    }
}
