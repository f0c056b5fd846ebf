/*
 * Builds the object graph for the flights fragment with Dagger. The builder takes an application
 * component and an optional module. initialize wraps six application-component getters in
 * factories, combines two of them into a single-instance presenter provider, and hands them all to
 * the members injector that inject delegates to. Each factory calls its getter on every get and
 * rejects null.
 */
package com.lornenia.android.view.activities.flights.di;

import com.lornenia.android.app.di.AppComponent;
import com.lornenia.android.core.network.RequestExecutor;
import com.lornenia.android.data.model.cache.UserModel;
import com.lornenia.android.data.preferences.PreferencesManager;
import com.lornenia.android.deeplink.AppConfig;
import com.lornenia.android.tracking.trackers.AnalyticsTracker;
import com.lornenia.android.tracking.trackers.EventTracker;
import com.lornenia.android.view.activities.bookings2.FlightsFragment;
import com.lornenia.android.view.activities.bookings2.FlightsFragmentMembersInjector;
import com.lornenia.android.view.activities.bookings2.FlightsPresenter;
import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class DaggerFlightsComponent implements FlightsComponent {
  /**
   * Field names follow where each provider is passed, not which getter it reads: preferences
   * returns getNetwork and appConfig returns getDataSource.
   */
  private Provider<PreferencesManager> dataManager;
  private Provider<EventTracker> tracker;
  private Provider<AnalyticsTracker> analytics;
  private Provider<UserModel> appConfig;
  private Provider<AppConfig> preferences;
  private Provider<RequestExecutor> networkUtils;
  private Provider<FlightsPresenter> presenter;
  private MembersInjector<FlightsFragment> membersInjector;

  private DaggerFlightsComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {
    // Each factory copies builder.view into its own field when it is created, so later calls to
    // the builder do not reach an already built component.
    this.dataManager =
        new Factory<PreferencesManager>() {
          private final AppComponent appComponent = builder.view;

          @Override
          public PreferencesManager get() {
            // A null from the application component becomes a NullPointerException with this
            // message at injection time instead of a null field.
            return Preconditions.checkNotNull(
                appComponent.getRepository(), "Cannot return null from a non-@Nullable component method");
          }
        };
    this.tracker =
        new Factory<EventTracker>() {
          private final AppComponent appComponent = builder.view;

          @Override
          public EventTracker get() {
            return Preconditions.checkNotNull(appComponent.getTracker(), "Cannot return null from a non-@Nullable component method");
          }
        };
    this.analytics =
        new Factory<AnalyticsTracker>() {
          private final AppComponent appComponent = builder.view;

          @Override
          public AnalyticsTracker get() {
            return Preconditions.checkNotNull(appComponent.getTrackingTracker(), "Cannot return null from a non-@Nullable component method");
          }
        };
    this.appConfig =
        new Factory<UserModel>() {
          private final AppComponent appComponent = builder.view;

          @Override
          public UserModel get() {
            return Preconditions.checkNotNull(appComponent.getDataSource(), "Cannot return null from a non-@Nullable component method");
          }
        };
    this.preferences =
        new Factory<AppConfig>() {
          private final AppComponent appComponent = builder.view;

          @Override
          public AppConfig get() {
            return Preconditions.checkNotNull(appComponent.getNetwork(), "Cannot return null from a non-@Nullable component method");
          }
        };
    this.networkUtils =
        new Factory<RequestExecutor>() {
          private final AppComponent appComponent = builder.view;

          @Override
          public RequestExecutor get() {
            return Preconditions.checkNotNull(appComponent.getApiService(), "Cannot return null from a non-@Nullable component method");
          }
        };
    // DoubleCheck creates the presenter lazily once and shares it across injections through this
    // component, while the other providers ask the application component on every call.
    this.presenter =
      dagger.internal.DoubleCheck.provider(
        FlightsPresenterFactory.create(
                    builder.module, dataManager, networkUtils));
     // Built last because it needs the presenter provider as well as the five application-level
     // ones.
     this.membersInjector =
      FlightsFragmentMembersInjector.create(
            dataManager, tracker, analytics, appConfig, preferences, presenter);
  }

  @Override
  public void inject(FlightsFragment fragment) {
    membersInjector.injectMembers(fragment);
  }

  public static final class Builder {
    private FlightsModule module;
    private AppComponent view;

    private Builder() {}

    public FlightsComponent build() {
      // A missing module is replaced with a new one, but a missing application component is an
      // error, so setView must be called before build.
      if (module == null) {
        this.module = new FlightsModule();
      }
      if (view == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerFlightsComponent(this);
    }

    public Builder setModule(FlightsModule module) {
      // Both setters reject null at once, so build's checks only catch a setter that was never
      // called.
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    public Builder setView(AppComponent view) {
      this.view = Preconditions.checkNotNull(view);
      return this;
    }
  }
}
