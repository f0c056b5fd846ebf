/*
 * Builds the object graph for MainActivity by turning getters on a parent AppComponent into
 * providers and passing them to the activity's members injector. A Builder collects the MainModule
 * and AppComponent, and build() refuses to continue unless both are set. The private constructor
 * then wires every provider once in initialize. Three of the AppComponent-backed providers also
 * feed MainPresenterFactory, whose output is cached, so every request for the presenter from one
 * component gets the same instance. inject hands the activity to the prepared members injector.
 */
package com.lornenia.android.view.activities.main.di;

import com.lornenia.android.app.di.AppComponent;
import com.lornenia.android.core.network.RequestExecutor;
import com.lornenia.android.core.network.StartupPreloader;
import com.lornenia.android.data.model.cache.UserModel;
import com.lornenia.android.data.preferences.PreferencesManager;
import com.lornenia.android.deeplink.AppConfig;
import com.lornenia.android.tracking.trackers.AnalyticsTracker;
import com.lornenia.android.tracking.trackers.EventTracker;
import com.lornenia.android.utils.timer.TransitionTimer;
import com.lornenia.android.view.activities.main.MainActivity;
import com.lornenia.android.view.activities.main.MainActivityMembersInjector;
import com.lornenia.android.view.activities.main.MainPresenter;

public final class MainComponentImpl implements MainComponent {
  /**
   * Each provider field below wraps one AppComponent getter. This one supplies the
   * PreferencesManager from getRepository() and is shared by the presenter factory and the members
   * injector.
   */
  private javax.inject.Provider<PreferencesManager> repositoryProvider;

  private javax.inject.Provider<EventTracker> trackerProvider;

  private javax.inject.Provider<AnalyticsTracker> analyticsTrackerProvider;

  private javax.inject.Provider<UserModel> modelProvider;

  private javax.inject.Provider<TransitionTimer> utilsProvider;

  private javax.inject.Provider<AppConfig> configProvider;

  /**
   * Supplies the RequestExecutor from getApiService(). It is the presenter factory's second
   * dependency.
   */
  private javax.inject.Provider<RequestExecutor> searchProvider;

  /**
   * Supplies the StartupPreloader from getApi(). It is the presenter factory's third dependency.
   */
  private javax.inject.Provider<StartupPreloader> dateFormatterProvider;

  /**
   * Caching provider: the first get() builds the presenter, and later calls return that same
   * instance.
   */
  private javax.inject.Provider<MainPresenter> presenterProvider;

  private dagger.MembersInjector<MainActivity> membersInjector;

  /**
   * Only reached through Builder.build(), which has already checked that both builder fields are
   * set.
   */
  private MainComponentImpl(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters here. The presenter provider is given the three provider references as they
   * stand, so those must be assigned first. The members injector needs the presenter provider, so
   * it comes last. Moving either step earlier would pass null providers along.
   */
  private void initialize(final Builder builder) {
    this.repositoryProvider =
        new dagger.internal.Factory<PreferencesManager>() {
          // The AppComponent is captured when the factory is created. get() asks the component
          // again on every call, and a null result becomes a NullPointerException carrying the
          // given message.
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public PreferencesManager get() {
            return dagger.internal.Preconditions.checkNotNull(
                appComponent.getRepository(), "Cannot return null from a non-@Nullable component method");
          }
        };
    this.trackerProvider =
        new dagger.internal.Factory<EventTracker>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public EventTracker get() {
            return dagger.internal.Preconditions.checkNotNull(
                appComponent.getTracker(), "Cannot return null from a non-@Nullable component method");
          }
        };
    this.analyticsTrackerProvider =
        new dagger.internal.Factory<AnalyticsTracker>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public AnalyticsTracker get() {
            return dagger.internal.Preconditions.checkNotNull(
                appComponent.getTrackingTracker(),
                "Cannot return null from a non-@Nullable component method");
          }
        };
    this.modelProvider =
        new dagger.internal.Factory<UserModel>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public UserModel get() {
            return dagger.internal.Preconditions.checkNotNull(
                appComponent.getDataSource(),
                "Cannot return null from a non-@Nullable component method");
          }
        };
    this.utilsProvider =
        new dagger.internal.Factory<TransitionTimer>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public TransitionTimer get() {
            return dagger.internal.Preconditions.checkNotNull(
                appComponent.getUtils(), "Cannot return null from a non-@Nullable component method");
          }
        };
    this.configProvider =
        new dagger.internal.Factory<AppConfig>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public AppConfig get() {
            return dagger.internal.Preconditions.checkNotNull(
                appComponent.getNetwork(),
                "Cannot return null from a non-@Nullable component method");
          }
        };
    this.searchProvider =
        new dagger.internal.Factory<RequestExecutor>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public RequestExecutor get() {
            return dagger.internal.Preconditions.checkNotNull(
                appComponent.getApiService(), "Cannot return null from a non-@Nullable component method");
          }
        };
    this.dateFormatterProvider =
        new dagger.internal.Factory<StartupPreloader>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public StartupPreloader get() {
            return dagger.internal.Preconditions.checkNotNull(
                appComponent.getApi(),
                "Cannot return null from a non-@Nullable component method");
          }
        };
    // DoubleCheck memoizes the factory, so MainModule.providePresenter runs at most once per
    // component, on the first request, and later requests reuse that presenter.
    this.presenterProvider =
        dagger.internal.DoubleCheck.provider(
            MainPresenterFactory.create(
                builder.mainModule, repositoryProvider, searchProvider, dateFormatterProvider));
    this.membersInjector =
        MainActivityMembersInjector.create(
            repositoryProvider,
            trackerProvider,
            analyticsTrackerProvider,
            modelProvider,
            utilsProvider,
            configProvider,
            presenterProvider);
  }

  @Override
  public void inject(MainActivity activity) {
    membersInjector.injectMembers(activity);
  }

  public static final class Builder {
    private MainModule mainModule;

    private AppComponent appComponent;

    private Builder() {}

    /**
     * Both modules are required. A missing one fails here with an IllegalStateException naming the
     * missing type, rather than later during injection.
     */
    public MainComponent build() {
      if (mainModule == null) {
        throw new IllegalStateException(MainModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new MainComponentImpl(this);
    }

    public Builder mainModule(MainModule mainModule) {
      // Null is rejected at the call with a NullPointerException, so a built component never holds
      // a null module.
      this.mainModule = dagger.internal.Preconditions.checkNotNull(mainModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = dagger.internal.Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
