/*
 * Builds the graph for the single inject target. The Builder requires an AppComponent and creates
 * a default BookingModule when none is set. initialize wraps five AppComponent getters in
 * factories that reject null, and wraps the presenter factory in DoubleCheck so one component
 * holds one presenter. It then builds MyBookingsFragmentMembersInjector from all six providers,
 * and inject only delegates to that injector.
 */
package com.lornenia.android.view.fragments.bookingdetails.di;

import com.lornenia.android.app.di.AppComponent;
import com.lornenia.android.data.model.cache.UserModel;
import com.lornenia.android.data.preferences.PreferencesManager;
import com.lornenia.android.deeplink.AppConfig;
import com.lornenia.android.tracking.trackers.AnalyticsTracker;
import com.lornenia.android.tracking.trackers.EventTracker;
import com.lornenia.android.view.fragments.mybookings.MyBookingsFragment;
import com.lornenia.android.view.fragments.mybookings.MyBookingsFragmentMembersInjector;
import com.lornenia.android.view.fragments.mybookings.MyBookingsPresenter;
import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

@SuppressWarnings("unchecked")
public final class DaggerBookingDetailsComponent implements BookingDetailsComponent {
    private Provider<PreferencesManager> repositoryProvider;

    private Provider<EventTracker> trackerProvider;

    private Provider<AnalyticsTracker> trackingProvider;

    private Provider<UserModel> bookingModelProvider;

    private Provider<AppConfig> apiProvider;

    private Provider<MyBookingsPresenter> presenterProvider;

    private MembersInjector<MyBookingsFragment> myBookingsFragmentMembersInjector;

    private DaggerBookingDetailsComponent(Builder builder) {
        // The check only runs with JVM assertions enabled. The builder is always non-null when it
        // comes from build.
        assert builder != null;
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    @SuppressWarnings("unchecked")
    private void initialize(final Builder builder) {
        // Each anonymous factory copies builder.applicationModule when it is created, so later
        // changes to the builder do not affect this component. These factories do not cache, so
        // every get calls the AppComponent getter again.
        this.repositoryProvider =
                new Factory<PreferencesManager>() {
                    private final AppComponent appComponent = builder.applicationModule;

                    @Override
                    public PreferencesManager get() {
                        return provide();
                    }

                    public PreferencesManager provide() {
                        // A null from AppComponent throws NullPointerException with this message
                        // at the moment of the get call, not when the component is built.
                        return Preconditions.checkNotNull(
                                appComponent.getRepository(),
                                "Cannot return null from a non-@Nullable component method");
                    }
                };
        this.trackerProvider =
                new Factory<EventTracker>() {
                    private final AppComponent appComponent = builder.applicationModule;

                    @Override
                    public EventTracker get() {
                        return provide();
                    }

                    public EventTracker provide() {
                        return Preconditions.checkNotNull(
                                appComponent.getTracker(),
                                "Cannot return null from a non-@Nullable component method");
                    }
                };
        this.trackingProvider =
                new Factory<AnalyticsTracker>() {
                    private final AppComponent appComponent = builder.applicationModule;

                    @Override
                    public AnalyticsTracker get() {
                        return provide();
                    }

                    public AnalyticsTracker provide() {
                        return Preconditions.checkNotNull(
                                appComponent.getTrackingTracker(),
                                "Cannot return null from a non-@Nullable component method");
                    }
                };
        this.bookingModelProvider =
                new Factory<UserModel>() {
                    private final AppComponent appComponent = builder.applicationModule;

                    @Override
                    public UserModel get() {
                        return provide();
                    }

                    public UserModel provide() {
                        return Preconditions.checkNotNull(
                                appComponent.getDataSource(),
                                "Cannot return null from a non-@Nullable component method");
                    }
                };
        this.apiProvider =
                new Factory<AppConfig>() {
                    private final AppComponent appComponent = builder.applicationModule;

                    @Override
                    public AppConfig get() {
                        return provide();
                    }

                    public AppConfig provide() {
                        return Preconditions.checkNotNull(
                                appComponent.getNetwork(),
                                "Cannot return null from a non-@Nullable component method");
                    }
                };
        // DoubleCheck memoizes the result: the first get builds the presenter through
        // BookingModule, and every later get returns that same instance.
        this.presenterProvider = DoubleCheck.provider(
                ProvideBookingDetailsFactory.create(builder.bookingModule, repositoryProvider, trackingProvider));

        // Every fragment injected by this component receives the same memoized presenter, while
        // its other members come from the non-caching factories.
        this.myBookingsFragmentMembersInjector = MyBookingsFragmentMembersInjector.create(repositoryProvider, trackerProvider, trackingProvider, bookingModelProvider,
                apiProvider, presenterProvider);
    }


    @Override
    public void inject(MyBookingsFragment myBookingsFragment) {
        myBookingsFragmentMembersInjector.injectMembers(myBookingsFragment);
    }

    public static final class Builder {
        private BookingModule bookingModule;

        private AppComponent applicationModule;

        private Builder() {
        }

        /**
         * BookingModule is optional and defaults to a new instance, but the AppComponent is
         * required; without it, build throws IllegalStateException naming that type.
         */
        public BookingDetailsComponent build() {
            if (bookingModule == null) {
                this.bookingModule = new BookingModule();
            }
            if (applicationModule == null) {
                throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
            }
            return new DaggerBookingDetailsComponent(this);
        }

        public Builder setBookingModule(BookingModule bookingModule) {
            // A null module is rejected right away, not at build time.
            this.bookingModule = Preconditions.checkNotNull(bookingModule);
            return this;
        }

        public Builder setApplicationModule(AppComponent applicationModule) {
            this.applicationModule = Preconditions.checkNotNull(applicationModule);
            return this;
        }
    }
}
