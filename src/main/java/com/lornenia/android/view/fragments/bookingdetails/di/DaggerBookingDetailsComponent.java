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

@SuppressWarnings("unchecked")
public final class DaggerBookingDetailsComponent implements BookingDetailsComponent {
    private javax.a.a_2<PreferencesManager> repositoryProvider;

    private javax.a.a_2<EventTracker> trackerProvider;

    private javax.a.a_2<AnalyticsTracker> trackingProvider;

    private javax.a.a_2<UserModel> bookingModelProvider;

    private javax.a.a_2<AppConfig> apiProvider;

    private javax.a.a_2<MyBookingsPresenter> presenterProvider;

    private a.a_2<MyBookingsFragment> myBookingsFragmentMembersInjector;

    private DaggerBookingDetailsComponent(Builder builder) {
        assert builder != null;
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    @SuppressWarnings("unchecked")
    private void initialize(final Builder builder) {
        this.repositoryProvider =
                new a.a.b_2<PreferencesManager>() {
                    private final AppComponent appComponent = builder.applicationModule;

                    @Override
                    public PreferencesManager b() {
                        return provide();
                    }

                    public PreferencesManager provide() {
                        return a.a.c_2.a(
                                appComponent.getRepository(),
                                "Cannot return null from a non-@Nullable component method");
                    }
                };
        this.trackerProvider =
                new a.a.b_2<EventTracker>() {
                    private final AppComponent appComponent = builder.applicationModule;

                    @Override
                    public EventTracker b() {
                        return provide();
                    }

                    public EventTracker provide() {
                        return a.a.c_2.a(
                                appComponent.getTracker(),
                                "Cannot return null from a non-@Nullable component method");
                    }
                };
        this.trackingProvider =
                new a.a.b_2<AnalyticsTracker>() {
                    private final AppComponent appComponent = builder.applicationModule;

                    @Override
                    public AnalyticsTracker b() {
                        return provide();
                    }

                    public AnalyticsTracker provide() {
                        return a.a.c_2.a(
                                appComponent.getTrackingTracker(),
                                "Cannot return null from a non-@Nullable component method");
                    }
                };
        this.bookingModelProvider =
                new a.a.b_2<UserModel>() {
                    private final AppComponent appComponent = builder.applicationModule;

                    @Override
                    public UserModel b() {
                        return provide();
                    }

                    public UserModel provide() {
                        return a.a.c_2.a(
                                appComponent.getDataSource(),
                                "Cannot return null from a non-@Nullable component method");
                    }
                };
        this.apiProvider =
                new a.a.b_2<AppConfig>() {
                    private final AppComponent appComponent = builder.applicationModule;

                    @Override
                    public AppConfig b() {
                        return provide();
                    }

                    public AppConfig provide() {
                        return a.a.c_2.a(
                                appComponent.getNetwork(),
                                "Cannot return null from a non-@Nullable component method");
                    }
                };
        this.presenterProvider = a.a.a_2.a(
                ProvideBookingDetailsFactory.create(builder.bookingModule, repositoryProvider, trackingProvider));

        this.myBookingsFragmentMembersInjector = MyBookingsFragmentMembersInjector.create(repositoryProvider, trackerProvider, trackingProvider, bookingModelProvider,
                apiProvider, presenterProvider);
    }


    @Override
    public void inject(MyBookingsFragment myBookingsFragment) {
        myBookingsFragmentMembersInjector.a(myBookingsFragment);
    }

    public static final class Builder {
        private BookingModule bookingModule;

        private AppComponent applicationModule;

        private Builder() {
        }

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
            this.bookingModule = a.a.c_2.a(bookingModule);
            return this;
        }

        public Builder setApplicationModule(AppComponent applicationModule) {
            this.applicationModule = a.a.c_2.a(applicationModule);
            return this;
        }
    }
}
