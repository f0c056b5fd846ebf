/*
 * Injects a MapActivity with dependencies taken from an AppComponent. Builder.build refuses to run
 * without the AppComponent, and the constructor then calls initialize, which wires one provider
 * per dependency. Six of them pass the matching AppComponent getter's result through a null check.
 * The presenter provider builds a MapPresenterImpl from the PreferencesManager provider and keeps
 * it. MapActivityMembersInjector receives all seven providers, and inject hands the activity to
 * it.
 */
package com.lornenia.android.view.activities.map.di;

import com.lornenia.android.app.di.AppComponent;
import com.lornenia.android.data.model.cache.UserModel;
import com.lornenia.android.data.preferences.PreferencesManager;
import com.lornenia.android.deeplink.AppConfig;
import com.lornenia.android.tracking.trackers.AnalyticsTracker;
import com.lornenia.android.tracking.trackers.EventTracker;
import com.lornenia.android.utils.timer.TransitionTimer;
import com.lornenia.android.view.activities.map.MapActivity;
import com.lornenia.android.view.activities.map.MapActivityMembersInjector;
import com.lornenia.android.view.activities.map.MapPresenter;
import com.lornenia.android.view.activities.map.MapPresenterImpl;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class MapComponentImpl {
  private Provider<PreferencesManager> repositoryProvider;

  private Provider<EventTracker> trackerProvider;

  private Provider<AnalyticsTracker> analyticsTrackerProvider;

  private Provider<UserModel> modelProvider;

  private Provider<TransitionTimer> utilsProvider;

  private Provider<AppConfig> configProvider;

  private Provider<MapPresenter> presenterProvider;

  private MembersInjector<MapActivity> membersInjector;

  /**
   * Reached only through Builder.build, which has already refused a missing AppComponent.
   */
  private MapComponentImpl(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters: presenterProvider reads the repositoryProvider field when its get runs, and the
   * members injector takes every provider, so all fields must be set before the injector is
   * created at the end.
   */
  private void initialize(final Builder builder) {
    // Each Factory copies builder.appComponent into its own field when initialize runs, so later
    // changes to the builder do not reach this component.
    this.repositoryProvider =
        new Factory<PreferencesManager>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public PreferencesManager get() {
            // A null from the AppComponent getter throws a NullPointerException with this message
            // instead of being injected; the same check guards each of the six getter factories.
            return Preconditions.checkNotNull(
                appComponent.getRepository(), "Cannot return null from a non-@Nullable component method");
          }
        };
    this.trackerProvider =
        new Factory<EventTracker>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public EventTracker get() {
            return Preconditions.checkNotNull(
                appComponent.getTracker(), "Cannot return null from a non-@Nullable component method");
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
    this.modelProvider =
        new Factory<UserModel>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public UserModel get() {
            return Preconditions.checkNotNull(
                appComponent.getDataSource(), "Cannot return null from a non-@Nullable component method");
          }
        };
    this.utilsProvider =
        new Factory<TransitionTimer>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public TransitionTimer get() {
            return Preconditions.checkNotNull(
                appComponent.getUtils(), "Cannot return null from a non-@Nullable component method");
          }
        };
    this.configProvider =
        new Factory<AppConfig>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public AppConfig get() {
            return Preconditions.checkNotNull(
                appComponent.getNetwork(), "Cannot return null from a non-@Nullable component method");
          }
        };
    // DoubleCheck memoizes the factory: the first get builds one MapPresenterImpl, pulling a
    // PreferencesManager through repositoryProvider at that moment, and every later get on this
    // component returns that same instance.
    this.presenterProvider =
        DoubleCheck.provider(
            new Factory<MapPresenter>() {
              @Override
              public MapPresenter get() {
                return new MapPresenterImpl(repositoryProvider.get());
              }
            });
    this.membersInjector =
        MapActivityMembersInjector.create(
            repositoryProvider,
            trackerProvider,
            analyticsTrackerProvider,
            modelProvider,
            utilsProvider,
            configProvider,
            presenterProvider);
  }

  /**
   * Fills the activity's members from the providers set up in initialize; repeated calls fill them
   * again but share the one presenter of this component.
   */
  public void inject(MapActivity activity) {
    membersInjector.injectMembers(activity);
  }

  /**
   * Each build creates a new component with its own presenter instance, even when the same builder
   * is used twice.
   */
  public static final class Builder {
    private AppComponent appComponent;

    private Builder() {}

    public MapComponentImpl build() {
      // Guards against build without appComponent(...), naming AppComponent's canonical class name
      // in the IllegalStateException.
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new MapComponentImpl(this);
    }

    public Builder appComponent(AppComponent appComponent) {
      // A null argument fails right here with a NullPointerException, so a successful call always
      // leaves a non-null component in the builder.
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
