/*
 * Builds the application's object graph by hand from provider factories and hands its objects out
 * through AppComponent's accessors. builder() collects the module instances, build() fills in
 * defaults, and the constructor wires every provider once, in dependency order, inside
 * initialize(). All providers except contextProvider and utilsProvider are wrapped with
 * DoubleCheck, so each of them yields one cached instance for the life of this component.
 * viewComponent() creates a checkout child graph that reuses the outer providers and adds a cached
 * CheckoutData. Its factory methods create per-screen injectors whose presenters are cached per
 * injector and are set onto activities and fragments through MembersInjector.
 */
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
import com.lornenia.android.view.activities.checkout.injection.CheckoutSummaryMembersInjector;
import com.lornenia.android.view.activities.checkout.injection.CheckoutModule;
import com.lornenia.android.view.activities.checkout.injection.CheckoutPresenterFactory;
import com.lornenia.android.view.checkout.di.CheckoutComponent;
import com.lornenia.android.view.checkout.di.CheckoutDataFactory;
import com.lornenia.android.view.checkout.di.CheckoutDataHolder;
import com.lornenia.android.view.checkout.model.CheckoutData;
import com.lornenia.android.view.fragments.bookingdetails2.GuestDetailsFragment;
import com.lornenia.android.view.fragments.bookingdetails2.BookingDetailsMembersInjector;
import com.lornenia.android.view.fragments.bookingdetails2.di.BillingSubcomponent;
import com.lornenia.android.view.fragments.bookingdetails2.di.BillingModule;
import com.lornenia.android.view.fragments.bookingdetails2.di.BillingPresenterFactory;
import com.lornenia.android.view.fragments.booking.voucher.VoucherFragment;
import com.lornenia.android.view.fragments.booking.voucher.VoucherFragmentMembersInjector;
import com.lornenia.android.view.fragments.booking.voucher.VoucherPresenter;
import com.lornenia.android.view.fragments.injection.presenter.PresenterInjector;
import com.lornenia.android.view.fragments.injection.presenter.PresenterModule;
import com.lornenia.android.view.fragments.injection.presenter.PresenterModuleFactory;
import com.lornenia.android.view.fragments.payment.PaymentFragment;
import com.lornenia.android.view.fragments.payment.PaymentPresenterContract;
import com.lornenia.android.view.fragments.checkout.injection.CheckoutModuleProvidePresenterFactory;
import com.lornenia.android.view.fragments.success.SuccessFragment;
import com.lornenia.android.view.fragments.success.SuccessFragmentMembersInjector;
import com.lornenia.android.view.fragments.success.SuccessView;
import com.lornenia.android.view.fragments.booking.success.injection.PaymentFragmentInjector;
import com.lornenia.android.view.fragments.booking.success.injection.PaymentPresenterFactory;
import com.lornenia.android.view.fragments.booking.success.injection.PaymentPresenterProvider;
import com.lornenia.android.view.fragments.bookingdetails.BookingDetailsFragment;
import com.lornenia.android.view.fragments.bookingdetails.BookingDetailsFragmentMembersInjector;
import com.lornenia.android.view.fragments.bookingdetails.BookingDetailsPresenter;
import com.lornenia.android.view.fragments.summary.di.SummaryFragmentInjector;
import com.lornenia.android.view.fragments.summary.di.SummaryPresenterModule;
import com.lornenia.android.view.fragments.summary.di.SummaryPresenterFactory;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.Authenticator;
import okhttp3.Cache;
import okhttp3.OkHttpClient;

/**
 * The fields hold the providers built in initialize(). They are set once during construction and
 * only read afterwards, including by the nested child components, which reach them directly as
 * outer-instance fields.
 */
public final class AppComponentImpl implements AppComponent {
    /**
     * Not cached, but each get() only asks AppModule again, which returns the same application
     * object every time.
     */
    private Provider<Context> contextProvider;
    private Provider<PreferencesStore> dataServiceProvider;
    private Provider<Gson> gsonProvider;
    private Provider<UserModel> dataSourceProvider;
    private Provider<PreferencesManager> repositoryProvider;
    /**
     * Not a provider: when inject() is called, it copies values from dataSourceProvider and
     * repositoryProvider into an application instance that already exists.
     */
    private MembersInjector<LorneniaApplication> applicationMembersInjector;
    private Provider<LorneniaApplication> applicationProvider;
    private Provider<EventTracker> trackerProvider;
    private Provider<AnalyticsTracker> trackingTrackerProvider;
    /**
     * This provider and contextProvider are the only two left without DoubleCheck, so every get()
     * calls TransitionTimerFactory again instead of reusing a first result.
     */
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


    /**
     * Private, so the only way in is AppComponentBuilder.build(), which makes sure every module
     * field is non-null before initialize() reads it.
     */
    private AppComponentImpl(AppComponentBuilder builder) {
        assert builder != null;
        initialize(builder);
    }

    public static AppComponentBuilder builder() {
        return new AppComponentBuilder();
    }

    /**
     * Order matters here. Each factory captures the provider fields as they stand at its create()
     * call, so every field must be assigned before any line that passes it on. For example, moving
     * the okHttpClientProvider assignment above interceptorProvider would hand OkHttpClientFactory
     * a null provider.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final AppComponentBuilder builder) {

        // The application context is the root that the storage, network and tracking factories
        // below depend on.
        this.contextProvider = ContextFactory.create(builder.appModule);
        // DoubleCheck memoizes: the first get() runs the factory under a lock, and later calls
        // return that same object, so one PreferencesStore serves the whole app.
        this.dataServiceProvider = DoubleCheck.provider(DataModulePreferencesStoreFactory.create(builder.dataModule, contextProvider));
        // Gson takes no module input, so one instance is shared by the user model, the preference
        // manager and getGson().
        this.gsonProvider = DoubleCheck.provider(GsonFactory.create());
        // UserModel depends on both the store and Gson, which is why both are set up just above.
        this.dataSourceProvider = DoubleCheck.provider(DataModuleRepositoryFactory.create(builder.dataModule, contextProvider, dataServiceProvider, gsonProvider));
        // PreferencesManager also takes the UserModel provider, so it has to come after
        // dataSourceProvider.
        this.repositoryProvider =
                DoubleCheck.provider(
                        DataModulePreferencesManagerFactory.create(
                                builder.dataModule,
                                dataServiceProvider,
                                gsonProvider,
                                dataSourceProvider));

        // Used by inject(). Because both providers are cached, the application receives the same
        // UserModel and PreferencesManager objects that getDataSource() and getRepository()
        // return.
        this.applicationMembersInjector =
                ApplicationMembersInjector.create(dataSourceProvider, repositoryProvider);

        // Reads the application from AppModule through ApplicationFactory, which fails with
        // NullPointerException if AppModule holds null.
        this.applicationProvider =
                DoubleCheck.provider(ApplicationFactory.create(builder.appModule));

        // Both trackers read the preference manager, so they are built after repositoryProvider.
        this.trackerProvider =
                DoubleCheck.provider(
                        TrackerFactory.create(builder.trackingModule, contextProvider, repositoryProvider));

        this.trackingTrackerProvider =
                DoubleCheck.provider(AnalyticsTrackerFactory.create(builder.trackingModule, contextProvider, repositoryProvider));


        this.utilsProvider = TransitionTimerFactory.create(builder.utilsModule);

        this.utilsFactoryProvider =
                DoubleCheck.provider(ContextHelperFactory.create(builder.utilsModule, contextProvider));

        // The HTTP stack is assembled bottom-up: first the cache, then the base URL, then the
        // authenticator and header interceptor that take that URL, then the OkHttpClient combining
        // them, and finally ApiService on top of the client.
        this.httpCacheProvider =
                DoubleCheck.provider(CacheFactory.create(contextProvider));

        baseURLProvider = DoubleCheck.provider(BaseUrlFactory.create(contextProvider));

        authenticatorProvider = DoubleCheck.provider(AuthenticatorFactory.create(baseURLProvider));

        // The interceptor receives the preference manager provider together with the base URL.
        interceptorProvider =
                DoubleCheck.provider(
                        AuthInterceptorFactory.create(repositoryProvider, baseURLProvider));


        this.okHttpClientProvider =
                DoubleCheck.provider(
                        OkHttpClientFactory.create(
                                contextProvider, httpCacheProvider, authenticatorProvider, interceptorProvider));

        // ApiService is built on the single cached client, so every call through it shares that
        // client's cache, authenticator and interceptor.
        this.retrofitProvider =
                DoubleCheck.provider(ApiServiceFactory.create(contextProvider, okHttpClientProvider));

        // StartupPreloader comes from TrackingRepositoryFactory, and RequestExecutor comes from
        // TrackingServiceFactory on top of it. Neither factory is given the HTTP client providers
        // built above.
        apiProvider = DoubleCheck.provider(TrackingRepositoryFactory.create(repositoryProvider, trackingTrackerProvider));

        retrofitServiceProvider = DoubleCheck.provider(TrackingServiceFactory.create(apiProvider));

        // AppConfig is built from the context, the preferences and the user model. The child
        // components pass this provider into every screen injector.
        this.networkProvider = DoubleCheck.provider(AppProvidersModuleHolder.create(contextProvider, repositoryProvider, dataSourceProvider));


    }

    /**
     * Fills the given instance's fields and creates nothing. By contrast, getApplication() returns
     * the object stored in AppModule.
     */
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

    /**
     * Because utilsProvider is not wrapped, each call here runs TransitionTimerFactory's get()
     * again. The other accessors return one cached instance.
     */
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

    /**
     * Every call builds a new child with its own CheckoutData cache, so two checkout flows never
     * share CheckoutData while both still reuse the app-wide singletons.
     */
    @Override
    public CheckoutComponent viewComponent(final CheckoutDataHolder checkoutDataHolder) {
        return new ViewComponentImpl(checkoutDataHolder);
    }



    /**
     * An inner, non-static class, so it can read the outer component's provider fields directly.
     * It adds only the checkout data provider and the factory methods for screen injectors.
     */
    private final class ViewComponentImpl implements CheckoutComponent {
        private Provider<CheckoutData> checkoutDataProvider;
        private final CheckoutDataHolder module;

        private ViewComponentImpl(final CheckoutDataHolder checkoutDataHolder) {
            // A null holder is rejected here with NullPointerException before initialize() uses
            // it.
            this.module = Preconditions.checkNotNull(checkoutDataHolder);
            initialize();
        }

        @SuppressWarnings("unchecked")
        private void initialize() {
            // Cached per child, so checkoutData() and every presenter created through this child
            // see the same CheckoutData instance.
            this.checkoutDataProvider = DoubleCheck.provider(CheckoutDataFactory.create(module));
        }


        @Override
        public CheckoutData checkoutData() {
            return checkoutDataProvider.get();
        }

        /**
         * Each injector factory below returns a new object, so a presenter cached inside one
         * injector is not shared with the injector from a second call.
         */
        @Override
        public CheckoutSummaryMembersInjector checkoutSubcomponent(CheckoutModule checkoutSummaryModule) {
            return new CheckoutSummaryMembersInjectorImpl(checkoutSummaryModule);
        }

        @Override
        public SummaryFragmentInjector summaryFragmentInjector(SummaryPresenterModule summaryModule) {
            return new SummaryFragmentInjectorImpl(summaryModule);
        }

        @Override
        public BillingSubcomponent billingSubcomponent(
                BillingModule billingModule) {
            return new BillingSubcomponentImpl(billingModule);
        }

        /**
         * The return and parameter types are fully qualified because the simple names
         * CheckoutComponent and CheckoutModule are already imported from other packages.
         */
        @Override
        public com.lornenia.android.view.fragments.checkout.injection.CheckoutComponent checkoutFragmentComponent(
                com.lornenia.android.view.fragments.checkout.injection.CheckoutModule checkoutModule) {
            return new CheckoutComponentImpl(checkoutModule);
        }

        @Override
        public PresenterInjector presenterInjector(
                PresenterModule presenterModule) {
            return new PresenterInjectorImpl(presenterModule);
        }

        @Override
        public PaymentFragmentInjector paymentFragmentInjector(
                PaymentPresenterFactory paymentModule) {
            return new PaymentFragmentInjectorImpl(paymentModule);
        }

        /**
         * Wires SuccessFragment. The SuccessView it hands out is built by PaymentPresenterProvider
         * from the checkout data and the shared preference, request and tracking providers.
         */
        private final class PaymentFragmentInjectorImpl implements PaymentFragmentInjector {
            private final PaymentPresenterFactory module;
            private Provider<SuccessView> viewProvider;
            private MembersInjector<SuccessFragment> injector;


            private PaymentFragmentInjectorImpl(final PaymentPresenterFactory module) {
                // A null module is rejected with NullPointerException before initialize() runs.
                this.module = Preconditions.checkNotNull(module);
                initialize();
            }

            @SuppressWarnings("unchecked")
            private void initialize() {
                // Built before the members injector, because SuccessFragmentMembersInjector takes
                // viewProvider as an argument.
                viewProvider = DoubleCheck.provider(PaymentPresenterProvider.create(checkoutDataProvider, repositoryProvider, retrofitServiceProvider, trackerProvider, trackingTrackerProvider));
                // Sets the fragment's shared dependencies plus the cached view, so repeated
                // inject() calls give every fragment the same SuccessView instance.
                injector = SuccessFragmentMembersInjector.create(repositoryProvider, trackerProvider, trackingTrackerProvider, dataSourceProvider, networkProvider, viewProvider);
            }

            @Override
            public void inject(SuccessFragment instance) {
                injector.injectMembers(instance);
            }
        }

        /**
         * Wires VoucherFragment with a VoucherPresenter from PresenterModuleFactory, which also
         * receives the PresenterModule itself.
         */
        private final class PresenterInjectorImpl implements PresenterInjector {
            private final PresenterModule module;
            private Provider<VoucherPresenter> presenterProvider;
            private MembersInjector<VoucherFragment> injector;


            private PresenterInjectorImpl(final PresenterModule module) {
                this.module = Preconditions.checkNotNull(module);
                initialize();
            }

            @SuppressWarnings("unchecked")
            private void initialize() {
                // Cached here, so one VoucherPresenter serves every fragment injected through this
                // injector.
                presenterProvider = DoubleCheck.provider(PresenterModuleFactory.create(module, repositoryProvider, retrofitServiceProvider, trackerProvider, trackingTrackerProvider, checkoutDataProvider));
                injector = VoucherFragmentMembersInjector.create(repositoryProvider, trackerProvider, trackingTrackerProvider, dataSourceProvider, networkProvider, presenterProvider);
            }

            @Override
            public void inject(VoucherFragment instance) {
                injector.injectMembers(instance);
            }
        }

        /**
         * Wires PaymentFragment with a presenter typed as PaymentPresenterContract, cached for the
         * life of this component instance.
         */
        private final class CheckoutComponentImpl
                implements com.lornenia.android.view.fragments.checkout.injection.CheckoutComponent {
            private final com.lornenia.android.view.fragments.checkout.injection.CheckoutModule module;
            private Provider<PaymentPresenterContract> presenterProvider;
            private MembersInjector<PaymentFragment> injector;


            private CheckoutComponentImpl(final com.lornenia.android.view.fragments.checkout.injection.CheckoutModule module) {
                this.module = Preconditions.checkNotNull(module);
                initialize();
            }

            @SuppressWarnings("unchecked")
            private void initialize() {
                presenterProvider = DoubleCheck.provider(CheckoutModuleProvidePresenterFactory.create(module, repositoryProvider, retrofitServiceProvider, trackerProvider, trackingTrackerProvider, checkoutDataProvider));
                // Fully qualified because the imported name PaymentFragmentInjector refers to the
                // booking.success.injection interface implemented above.
                injector = com.lornenia.android.view.fragments.payment.PaymentFragmentInjector.create(repositoryProvider, trackerProvider, trackingTrackerProvider, dataSourceProvider, networkProvider, presenterProvider);
            }

            @Override
            public void inject(PaymentFragment instance) {
                injector.injectMembers(instance);
            }
        }

        /**
         * Wires GuestDetailsFragment. Its presenter type is fully qualified because the imported
         * BookingDetailsPresenter is the one from the bookingdetails package.
         */
        private final class BillingSubcomponentImpl
                implements BillingSubcomponent {
            private final BillingModule module;
            private Provider<com.lornenia.android.view.fragments.bookingdetails2.BookingDetailsPresenter> presenterProvider;
            private MembersInjector<GuestDetailsFragment> injector;

            private BillingSubcomponentImpl(final BillingModule module) {
                this.module = Preconditions.checkNotNull(module);
                initialize();
            }

            @SuppressWarnings("unchecked")
            private void initialize() {
                // BillingPresenterFactory receives no module argument, so the presenter is built
                // only from the shared providers and this flow's checkout data.
                presenterProvider = DoubleCheck.provider(BillingPresenterFactory.create(repositoryProvider, retrofitServiceProvider, trackerProvider, trackingTrackerProvider, checkoutDataProvider));
                injector = BookingDetailsMembersInjector.create(repositoryProvider, trackerProvider, trackingTrackerProvider, dataSourceProvider, networkProvider, presenterProvider);
            }

            @Override
            public void inject(GuestDetailsFragment instance) {
                injector.injectMembers(instance);
            }
        }

        /**
         * Wires BookingDetailsFragment with a BookingDetailsPresenter from
         * SummaryPresenterFactory, which also receives the SummaryPresenterModule.
         */
        private final class SummaryFragmentInjectorImpl
                implements SummaryFragmentInjector {
            private final SummaryPresenterModule module;
            private Provider<BookingDetailsPresenter> presenterProvider;
            private MembersInjector<BookingDetailsFragment> injector;

            private SummaryFragmentInjectorImpl(final SummaryPresenterModule module) {
                this.module = Preconditions.checkNotNull(module);
                initialize();
            }

            @SuppressWarnings("unchecked")
            private void initialize() {
                // Built before the members injector, which receives this provider.
                presenterProvider = DoubleCheck.provider(SummaryPresenterFactory.create(module, repositoryProvider, retrofitServiceProvider, trackerProvider, trackingTrackerProvider, checkoutDataProvider));
                injector = BookingDetailsFragmentMembersInjector.create(repositoryProvider, trackerProvider, trackingTrackerProvider, dataSourceProvider, networkProvider, presenterProvider);
            }

            @Override
            public void inject(BookingDetailsFragment instance) {
                injector.injectMembers(instance);
            }
        }

        /**
         * Wires CheckoutSummaryActivity. Unlike the fragment injectors, it implements
         * injectMembers and also passes utilsProvider, so the activity receives a TransitionTimer.
         */
        private final class CheckoutSummaryMembersInjectorImpl implements CheckoutSummaryMembersInjector {
            private final CheckoutModule module;
            private MembersInjector<CheckoutSummaryActivity> membersInjector;
            private Provider<CheckoutSummaryPresenter> presenterProvider;


            private CheckoutSummaryMembersInjectorImpl(final CheckoutModule module) {
                this.module = Preconditions.checkNotNull(module);
                initialize();
            }

            @SuppressWarnings("unchecked")
            private void initialize() {
                // Created first, because the activity's members injector takes it as its last
                // argument.
                this.presenterProvider = DoubleCheck.provider(CheckoutPresenterFactory.create(repositoryProvider, retrofitServiceProvider, trackerProvider, trackingTrackerProvider, checkoutDataProvider));
                this.membersInjector =
                        CheckoutSummaryActivityMembersInjector.create(repositoryProvider, trackerProvider, trackingTrackerProvider, dataSourceProvider, utilsProvider, networkProvider, presenterProvider);
            }

            @Override
            public void injectMembers(final CheckoutSummaryActivity instance) {
                membersInjector.injectMembers(instance);
            }
        }
    }

    /**
     * Collects the modules before construction. Only AppModule has a setter; build() fills the
     * other three with default instances when they are still null.
     */
    public static final class AppComponentBuilder {

        private AppModule appModule;

        private DataModule dataModule;

        private TrackerModule trackingModule;

        private AppProvidersModule utilsModule;


        private AppComponentBuilder() {
        }

        /**
         * Example: builder().setAppModule(new AppModule(app)).build() leaves dataModule,
         * trackingModule and utilsModule null, so build() creates all three before passing itself
         * to the constructor.
         */
        public AppComponent build() {
            // AppModule has no default because it needs the application instance. Leaving it out
            // fails here with an IllegalStateException that names the module class.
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

        /**
         * Rejects null at once with NullPointerException, so a bad module is caught when it is
         * set, not later at build().
         */
        public AppComponentBuilder setAppModule(AppModule appModule1) {
            this.appModule = Preconditions.checkNotNull(appModule1);
            return this;
        }

    }
}
