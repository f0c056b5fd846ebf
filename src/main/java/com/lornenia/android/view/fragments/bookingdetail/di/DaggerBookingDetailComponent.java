/*
 * Wires the booking detail fragment's dependencies. The Builder needs an AppComponent and creates
 * a default BookingDetailModule when none is given. initialize turns five AppComponent getters
 * into providers, builds one cached presenter provider through DoubleCheck, and hands all six
 * providers to BookingDetailFragmentMembersInjector, which inject then applies to a fragment.
 */
package com.lornenia.android.view.fragments.bookingdetail.di;

import com.lornenia.android.app.di.AppComponent;
import com.lornenia.android.deeplink.AppConfig;
import com.lornenia.android.data.model.cache.UserModel;
import com.lornenia.android.data.preferences.PreferencesManager;
import com.lornenia.android.tracking.trackers.AnalyticsTracker;
import com.lornenia.android.tracking.trackers.EventTracker;
import com.lornenia.android.view.fragments.bookingdetail.BookingDetailFragment;
import com.lornenia.android.view.fragments.bookingdetail.BookingDetailFragmentMembersInjector;
import com.lornenia.android.view.fragments.bookingdetail.BookingDetailView;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import dagger.internal.DoubleCheck;

public final class DaggerBookingDetailComponent implements BookingDetailComponent {
    /**
     * Each field is assigned once, in initialize, before the component can be used.
     */
    private Provider<PreferencesManager> dataManagerProvider;
    private Provider<EventTracker> trackerProvider;
    private Provider<AnalyticsTracker> screenTrackerProvider;
    private Provider<UserModel> userModelProvider;
    private Provider<AppConfig> configProvider;
    private Provider<BookingDetailView> presenterProvider;
    private MembersInjector<BookingDetailFragment> bookingDetailFragmentMembersInjector;

    private DaggerBookingDetailComponent(Builder builder) {
        assert builder != null;
        // All providers are built here, so inject can be called right after build.
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    private void initialize(final Builder builder) {

        // Each anonymous provider copies the builder's AppComponent into a field when it is
        // created, calls the getter again on every get, and throws a NullPointerException with the
        // given message if the getter returns null.
        this.dataManagerProvider = new Factory<PreferencesManager>() {
            private final AppComponent appComponent = builder.appComponent;

            @Override
            public PreferencesManager get() {
                return Preconditions.checkNotNull(
                        appComponent.getRepository(),
                        "Cannot return null from a non-@Nullable component method");
            }
        };

        this.trackerProvider = new Factory<EventTracker>() {
            private final AppComponent appComponent = builder.appComponent;

            @Override
            public EventTracker get() {
                return Preconditions.checkNotNull(
                        appComponent.getTracker(),
                        "Cannot return null from a non-@Nullable component method");
            }
        };

        this.screenTrackerProvider = new Factory<AnalyticsTracker>() {
            private final AppComponent appComponent = builder.appComponent;

            @Override
            public AnalyticsTracker get() {
                return Preconditions.checkNotNull(
                        appComponent.getTrackingTracker(),
                        "Cannot return null from a non-@Nullable component method");
            }
        };

        // The user model and config providers go only to the fragment injector, not to the
        // presenter.
        this.userModelProvider = new Factory<UserModel>() {
            private final AppComponent appComponent = builder.appComponent;

            @Override
            public UserModel get() {
                return Preconditions.checkNotNull(
                        appComponent.getDataSource(),
                        "Cannot return null from a non-@Nullable component method");
            }
        };

        this.configProvider = new Factory<AppConfig>() {
            private final AppComponent appComponent = builder.appComponent;

            @Override
            public AppConfig get() {
                return Preconditions.checkNotNull(
                        appComponent.getNetwork(),
                        "Cannot return null from a non-@Nullable component method");
            }
        };

        // DoubleCheck.provider memoizes: the first get builds the presenter, and later gets return
        // that same instance, guarded by double-checked locking.
        this.presenterProvider = DoubleCheck
                .provider(BookingDetailPresenterFactory.create(builder.module, dataManagerProvider, trackerProvider, screenTrackerProvider));

        // This must run after presenterProvider is assigned; otherwise the injector would receive
        // a null provider.
        this.bookingDetailFragmentMembersInjector =
                BookingDetailFragmentMembersInjector.create(dataManagerProvider, trackerProvider, screenTrackerProvider, userModelProvider, configProvider, presenterProvider);
    }

    @Override
    public void inject(BookingDetailFragment bookingDetailFragment) {
        // Sets the fragment's injected fields from the six providers prepared in initialize.
        bookingDetailFragmentMembersInjector.injectMembers(bookingDetailFragment);
    }

    /**
     * Collects the module and the AppComponent before build creates the component.
     */
    public static final class Builder {
        private BookingDetailModule module;
        private AppComponent appComponent;

        private Builder() {
        }

        public BookingDetailComponent build() {
            // An absent module is replaced by a new default BookingDetailModule, so calling
            // module(...) is optional.
            if (module == null) {
                this.module = new BookingDetailModule();
            }
            // The AppComponent is mandatory; building without it throws an IllegalStateException
            // that names the missing type.
            if (appComponent == null) {
                throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
            }
            return new DaggerBookingDetailComponent(this);
        }

        public Builder module(BookingDetailModule module) {
            // A null module is rejected here, at the setter, rather than at build time.
            this.module = Preconditions.checkNotNull(module);
            return this;
        }

        public Builder appComponent(AppComponent appComponent) {
            // A null AppComponent fails here with a NullPointerException instead of the
            // IllegalStateException from build.
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }
    }
}
