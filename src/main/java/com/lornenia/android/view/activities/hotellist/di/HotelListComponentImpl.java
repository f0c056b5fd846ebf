/*
 * Builds the object graph for the hotel list screen and fills a HotelListActivity's fields from
 * it. Builder collects a HotelListModule and an AppComponent, and build() checks both before
 * handing itself to the private constructor. initialize() then turns them into providers. Six
 * providers forward to AppComponent getters on every call. The SearchParamsFactory provider wraps
 * the module through HotelListPresenterFactory and caches its first result. inject() passes the
 * target to a members injector that reads from all seven providers.
 */
package com.lornenia.android.view.activities.hotellist.di;

import com.lornenia.android.app.di.AppComponent;
import com.lornenia.android.data.model.cache.UserModel;
import com.lornenia.android.data.preferences.PreferencesManager;
import com.lornenia.android.deeplink.AppConfig;
import com.lornenia.android.tracking.trackers.AnalyticsTracker;
import com.lornenia.android.tracking.trackers.EventTracker;
import com.lornenia.android.utils.timer.TransitionTimer;
import com.lornenia.android.view.activities.hotellist.HotelListActivity;
import com.lornenia.android.view.activities.hotellist.HotelListActivityMembersInjector;
import com.lornenia.android.view.activities.hotellist.SearchParamsFactory;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class HotelListComponentImpl implements HotelListComponent {
  private Provider<PreferencesManager> preferencesManagerProvider;

  private Provider<EventTracker> eventTrackerProvider;

  private Provider<AnalyticsTracker> analyticsTrackerProvider;

  private Provider<UserModel> userModelProvider;

  private Provider<TransitionTimer> transitionTimerProvider;

  private Provider<AppConfig> appConfigProvider;

  private Provider<SearchParamsFactory> searchParamsFactoryProvider;

  /**
   * Built last in initialize() because it takes all seven providers; inject() relies on it being
   * set, which the constructor ensures.
   */
  private MembersInjector<HotelListActivity> hotelListActivityMembersInjector;

  /**
   * Only reachable through Builder.build(), which has already rejected a missing module or
   * AppComponent, so initialize() can read both builder fields directly.
   */
  private HotelListComponentImpl(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    // Each anonymous Factory copies builder.appComponent into its own field when it is created.
    // Every get() calls the AppComponent again, and checkNotNull throws NullPointerException if
    // that getter returns null.
    this.preferencesManagerProvider =
        new Factory<PreferencesManager>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public PreferencesManager get() {
            return Preconditions.checkNotNull(
                appComponent.getRepository(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    this.eventTrackerProvider =
        new Factory<EventTracker>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public EventTracker get() {
            return Preconditions.checkNotNull(
                appComponent.getTracker(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    this.analyticsTrackerProvider =
        new Factory<AnalyticsTracker>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public AnalyticsTracker get() {
            return Preconditions.checkNotNull(
                appComponent.getTrackingTracker(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    this.userModelProvider =
        new Factory<UserModel>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public UserModel get() {
            return Preconditions.checkNotNull(
                appComponent.getDataSource(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    this.transitionTimerProvider =
        new Factory<TransitionTimer>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public TransitionTimer get() {
            return Preconditions.checkNotNull(
                appComponent.getUtils(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    this.appConfigProvider = new Factory<AppConfig>() {
      private final AppComponent appComponent = builder.appComponent;

      @Override
      public AppConfig get() {
        return Preconditions.checkNotNull(appComponent.getNetwork(),
                "Cannot return null from a non-@Nullable component method");
      }
    };

    // Must come after preferencesManagerProvider is assigned, because the factory keeps that
    // reference. DoubleCheck runs the factory on the first get() only and returns that same
    // SearchParamsFactory on every later call from this component.
    this.searchParamsFactoryProvider =
        dagger.internal.DoubleCheck.provider(HotelListPresenterFactory.create(builder.module, preferencesManagerProvider));

    this.hotelListActivityMembersInjector = HotelListActivityMembersInjector.create(
        preferencesManagerProvider,
        eventTrackerProvider,
        analyticsTrackerProvider,
        userModelProvider,
        transitionTimerProvider,
        appConfigProvider,
        searchParamsFactoryProvider);
  }

  @Override
  public void inject(HotelListActivity target) {
    hotelListActivityMembersInjector.injectMembers(target);
  }

  public static final class Builder {
    private HotelListModule module;

    private AppComponent appComponent;

    private Builder() {}

    /**
     * Fails with IllegalStateException naming the missing type. The module is checked first, so
     * when neither is set the message names HotelListModule.
     */
    public HotelListComponent build() {
      if (module == null) {
        throw new IllegalStateException(HotelListModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new HotelListComponentImpl(this);
    }

    /**
     * Rejects null at once with NullPointerException, so build() only finds null when the setter
     * was never called; calling it again replaces the earlier module.
     */
    public Builder setModule(HotelListModule module) {
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    /**
     * Same rule as setModule: null is rejected here, and a later call overwrites the stored
     * component.
     */
    public Builder setAppComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
