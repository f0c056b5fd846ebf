/*
 * Wires a CancelBookingFragment to its dependencies. A Builder must be given an AppComponent, and
 * build() then runs initialize. initialize wraps five AppComponent getters in Factory objects,
 * adds one shared presenter provider, and hands all six to CancelBookingFragment_MembersInjector.
 * inject(fragment) only delegates to that injector, so one component can fill several fragments.
 * Each fragment gets its base dependencies fetched anew from the AppComponent, but all of them
 * receive the same presenter instance.
 */
package com.lornenia.android.view.fragments.bookingcancel.di;

import com.lornenia.android.app.di.AppComponent;
import com.lornenia.android.data.model.cache.UserModel;
import com.lornenia.android.data.preferences.PreferencesManager;
import com.lornenia.android.deeplink.AppConfig;
import com.lornenia.android.tracking.trackers.AnalyticsTracker;
import com.lornenia.android.tracking.trackers.EventTracker;
import com.lornenia.android.view.fragments.booking.cancel.CancelBookingFragment;
import com.lornenia.android.view.fragments.booking.cancel.CancelBookingFragment_MembersInjector;
import com.lornenia.android.view.fragments.booking.cancel.CancelBookingPresenter;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import dagger.internal.DoubleCheck;

public final class DaggerBookingCancelComponent implements BookingCancelComponent {
  /**
   * Each of these five providers calls the matching AppComponent getter on every get() and keeps
   * no result between calls.
   */
  private Provider<PreferencesManager> bookingRepositoryProvider;
  private Provider<EventTracker> trackerProvider;
  private Provider<AnalyticsTracker> analyticsTrackerProvider;
  private Provider<UserModel> bookingModelProvider;
  private Provider<AppConfig> networkProvider;
  /**
   * Memoized through DoubleCheck in initialize, so the first get() creates the presenter and every
   * later call from this component returns that same object.
   */
  private Provider<CancelBookingPresenter> presenterProvider;
  private MembersInjector<CancelBookingFragment> membersInjector;

  private DaggerBookingCancelComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {
    this.bookingRepositoryProvider = new Factory<PreferencesManager>() {
        // The AppComponent reference is copied out of the builder when the factory is created, so
        // later calls on the builder do not change what this factory uses.
        private final AppComponent appComponent = builder.appModule;

        @Override
        public PreferencesManager get() {
          // If the AppComponent returns null, this throws a NullPointerException with this message
          // instead of injecting null into the fragment.
          return Preconditions.checkNotNull(appComponent.getRepository(), "Cannot return null from a non-@Nullable component method");
        }
      };

    this.trackerProvider = new Factory<EventTracker>() {
        private final AppComponent appComponent = builder.appModule;

        @Override
        public EventTracker get() {
          return Preconditions.checkNotNull(appComponent.getTracker(), "Cannot return null from a non-@Nullable component method");
        }
      };

    this.analyticsTrackerProvider = new Factory<AnalyticsTracker>() {
        private final AppComponent appComponent = builder.appModule;

        @Override
        public AnalyticsTracker get() {
          return Preconditions.checkNotNull(appComponent.getTrackingTracker(), "Cannot return null from a non-@Nullable component method");
        }
      };

    this.bookingModelProvider = new Factory<UserModel>() {
        private final AppComponent appComponent = builder.appModule;

        @Override
        public UserModel get() {
          return Preconditions.checkNotNull(appComponent.getDataSource(), "Cannot return null from a non-@Nullable component method");
        }
      };

    this.networkProvider = new Factory<AppConfig>() {
        private final AppComponent appComponent = builder.appModule;

        @Override
        public AppConfig get() {
          return Preconditions.checkNotNull(appComponent.getNetwork(), "Cannot return null from a non-@Nullable component method");
        }
      };

    this.presenterProvider = DoubleCheck.provider(BookingCancelPresenterProvider.create());

    // Built last because create receives the providers assigned above; moving this step earlier
    // would pass null providers.
    this.membersInjector =
        CancelBookingFragment_MembersInjector.create(
            bookingRepositoryProvider,
            trackerProvider,
            analyticsTrackerProvider,
            bookingModelProvider,
            networkProvider,
            presenterProvider);
  }

  @Override
  public void inject(CancelBookingFragment fragment) {
    membersInjector.injectMembers(fragment);
  }

  public static final class Builder {
    private AppComponent appModule;

    private Builder() {}

    public BookingCancelComponent build() {
      // An unset AppComponent is caught here rather than later as a null dereference inside a
      // factory's get().
      if (appModule == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerBookingCancelComponent(this);
    }

    // The module instance is only null-checked; it is not kept.
    @Deprecated
    public Builder bookingCancelModule(BookingCancelModule bookingCancelModule) {
      Preconditions.checkNotNull(bookingCancelModule);
      return this;
    }

    public Builder appModule(AppComponent appModule) {
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }
  }
}
