/*
 * Dagger component that wires the bookings screen. Its Builder requires the application component
 * and defaults the module. initialize turns six application-component getters into providers that
 * query again on every get() and reject null. It wraps the module's presenter factory in
 * DoubleCheck so each component instance creates one presenter. All seven providers go to one
 * members injector, which inject then reuses.
 */
package com.lornenia.android.view.activities.bookings.di;

import com.lornenia.android.app.di.AppComponent;
import com.lornenia.android.data.model.cache.UserModel;
import com.lornenia.android.data.preferences.PreferencesManager;
import com.lornenia.android.deeplink.AppConfig;
import com.lornenia.android.tracking.trackers.AnalyticsTracker;
import com.lornenia.android.tracking.trackers.EventTracker;
import com.lornenia.android.utils.timer.TransitionTimer;
import com.lornenia.android.view.activities.bookings.MyBookingsActivity;
import com.lornenia.android.view.activities.bookings.MyBookingsActivity_MembersInjector;
import com.lornenia.android.view.activities.bookings.MyBookingsPresenter;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class DaggerMyBookingsComponent implements MyBookingsComponent {
  private Provider<PreferencesManager> dataManagerProvider;
  private Provider<EventTracker> trackerProvider;
  private Provider<AnalyticsTracker> analyticsProvider;
  private Provider<UserModel> repositoryProvider;
  private Provider<TransitionTimer> formatterProvider;
  private Provider<AppConfig> configProvider;
  private Provider<MyBookingsPresenter> presenterProvider;
  private MembersInjector<MyBookingsActivity> myBookingsActivityMembersInjector;

  /**
   * The constructor is private, so only Builder.build creates instances, and initialize runs
   * exactly once per component.
   */
  private DaggerMyBookingsComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {

    // Each anonymous Factory below forwards to one AppComponent getter on every get() and caches
    // nothing.
    this.dataManagerProvider =
        new Factory<PreferencesManager>() {
          // Copies builder.appComponent when initialize runs, so later changes to the builder do
          // not affect this provider.
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public PreferencesManager get() {
            // A null from the application component fails here with a NullPointerException at
            // injection time, not at build time.
            return Preconditions.checkNotNull(
                appComponent.getRepository(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    this.trackerProvider =
        new Factory<EventTracker>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public EventTracker get() {
            return Preconditions.checkNotNull(
                appComponent.getTracker(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    this.analyticsProvider =
        new Factory<AnalyticsTracker>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public AnalyticsTracker get() {
            return Preconditions.checkNotNull(
                appComponent.getTrackingTracker(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    this.repositoryProvider =
        new Factory<UserModel>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public UserModel get() {
            return Preconditions.checkNotNull(
                appComponent.getDataSource(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    this.formatterProvider =
        new Factory<TransitionTimer>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public TransitionTimer get() {
            return Preconditions.checkNotNull(
                appComponent.getUtils(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    this.configProvider =
        new Factory<AppConfig>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public AppConfig get() {
            return Preconditions.checkNotNull(
                appComponent.getNetwork(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    // Wrap the module's presenter factory
    this.presenterProvider =
        dagger.internal.DoubleCheck.provider(MyBookingsModule_ProvidePresenterFactory.create(builder.presenterModule));

    // Created once and reused by every inject call. The providers are passed by position in the
    // injector constructor's order.
    this.myBookingsActivityMembersInjector =
        MyBookingsActivity_MembersInjector.create(
            dataManagerProvider,
            trackerProvider,
            analyticsProvider,
            repositoryProvider,
            formatterProvider,
            configProvider,
            presenterProvider);
  }

  /**
   * Fills the activity's fields. Two activities injected through the same component share one
   * presenter instance.
   */
  @Override
  public void inject(MyBookingsActivity myBookingsActivity) {
    myBookingsActivityMembersInjector.injectMembers(myBookingsActivity);
  }

  /**
   * Collects the two dependencies; only build() turns them into a component.
   */
  public static final class Builder {
    private MyBookingsModule presenterModule;
    private AppComponent appComponent;

    private Builder() {}

    public MyBookingsComponent build() {
      // The module is optional; omitting presenterModule(...) falls back to a new
      // MyBookingsModule.
      if (presenterModule == null) {
        this.presenterModule = new MyBookingsModule();
      }
      // The application component is mandatory; build throws IllegalStateException naming the
      // missing class.
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerMyBookingsComponent(this);
    }

    public Builder presenterModule(MyBookingsModule presenterModule) {
      // Rejects null immediately, so an explicit null never reaches the default in build.
      this.presenterModule = Preconditions.checkNotNull(presenterModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      // Rejects null immediately, so the error appears at this setter rather than in build.
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
