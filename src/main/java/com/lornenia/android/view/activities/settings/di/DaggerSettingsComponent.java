/*
 * Builds the settings screen's object graph from an AppComponent. Each dependency is fetched on
 * demand through a Factory that calls the matching AppComponent getter, and the presenter is built
 * from five of those factories and cached. inject hands all seven providers to SettingsActivity's
 * members injector. A component is obtained by calling builder(), appModule(...) and build() in
 * that order, and build fails if appModule was not set. All providers are created once in
 * initialize and shared by every inject call on the same component.
 */
package com.lornenia.android.view.activities.settings.di;

import com.lornenia.android.core.network.RequestExecutor;
import com.lornenia.android.app.di.AppComponent;
import com.lornenia.android.data.model.cache.UserModel;
import com.lornenia.android.data.preferences.PreferencesManager;
import com.lornenia.android.deeplink.AppConfig;
import com.lornenia.android.tracking.trackers.AnalyticsTracker;
import com.lornenia.android.tracking.trackers.EventTracker;
import com.lornenia.android.utils.timer.TransitionTimer;
import com.lornenia.android.view.activities.settings.SettingsActivity;
import com.lornenia.android.view.activities.settings.SettingsActivity_MembersInjector;
import com.lornenia.android.view.activities.settings.SettingsPresenter;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerSettingsComponent implements SettingsComponent {
  /**
   * One provider per dependency the activity or presenter needs; all are assigned in initialize
   * and none change afterwards.
   */
  private Provider<PreferencesManager> accountManagerProvider;

  private Provider<EventTracker> userTrackerProvider;

  private Provider<AnalyticsTracker> analyticsTrackerProvider;

  private Provider<UserModel> currencyRepositoryProvider;

  private Provider<TransitionTimer> settingsStoreProvider;

  private Provider<AppConfig> networkStatusProvider;

  private Provider<RequestExecutor> requestExecutorProvider;

  private Provider<SettingsPresenter> settingsPresenterProvider;

  private MembersInjector<SettingsActivity> settingsInjector;

  private DaggerSettingsComponent(Builder builder) {  
    // The assert only runs with assertions enabled; build() has already rejected a missing
    // appModule.
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {  
    return new Builder();
  }

  private void initialize(final Builder builder) {  
    // None of these factories caches: each get() calls the AppComponent getter again, and a null
    // return throws a NullPointerException carrying the message below.
    this.accountManagerProvider = new Factory<PreferencesManager>() {
      // Read from the builder when initialize creates this factory, so later changes to the
      // builder do not reach it.
      private final AppComponent appComponent = builder.appModule;

      @Override
      public PreferencesManager get() {
        return accountManager();
      }

      public PreferencesManager accountManager() {
        return Preconditions.checkNotNull(
            appComponent.getRepository(), "Cannot return null from a non-@Nullable component method");
      }
    };

    this.userTrackerProvider = new Factory<EventTracker>() {
      private final AppComponent appComponent = builder.appModule;

      @Override
      public EventTracker get() {
        return userTracker();
      }

      public EventTracker userTracker() {
        return Preconditions.checkNotNull(
            appComponent.getTracker(), "Cannot return null from a non-@Nullable component method");
      }
    };

    this.analyticsTrackerProvider = new Factory<AnalyticsTracker>() {
      private final AppComponent appComponent = builder.appModule;

      @Override
      public AnalyticsTracker get() {
        return analyticsTracker();
      }

      public AnalyticsTracker analyticsTracker() {
        return Preconditions.checkNotNull(
            appComponent.getTrackingTracker(), "Cannot return null from a non-@Nullable component method");
      }
    };

    this.currencyRepositoryProvider = new Factory<UserModel>() {
      private final AppComponent appComponent = builder.appModule;

      @Override
      public UserModel get() {
        return currencyRepository();
      }

      public UserModel currencyRepository() {
        return Preconditions.checkNotNull(
            appComponent.getDataSource(), "Cannot return null from a non-@Nullable component method");
      }
    };

    // The TransitionTimer from getUtils is passed only to the activity injector, not to the
    // presenter.
    this.settingsStoreProvider = new Factory<TransitionTimer>() {
      private final AppComponent appComponent = builder.appModule;

      @Override
      public TransitionTimer get() {
        return transitionTimer();
      }

      public TransitionTimer transitionTimer() {
        return Preconditions.checkNotNull(
            appComponent.getUtils(), "Cannot return null from a non-@Nullable component method");
      }
    };

    // Likewise, the AppConfig from getNetwork goes only to the activity.
    this.networkStatusProvider = new Factory<AppConfig>() {
      private final AppComponent appComponent = builder.appModule;

      @Override
      public AppConfig get() {
        return appConfig();
      }

      public AppConfig appConfig() {
        return Preconditions.checkNotNull(
            appComponent.getNetwork(), "Cannot return null from a non-@Nullable component method");
      }
    };

    this.requestExecutorProvider = new Factory<RequestExecutor>() {
      private final AppComponent appComponent = builder.appModule;

      @Override
      public RequestExecutor get() {
        return requestExecutor();
      }

      public RequestExecutor requestExecutor() {
        return Preconditions.checkNotNull(
            appComponent.getApiService(), "Cannot return null from a non-@Nullable component method");
      }
    };

    // DoubleCheck builds the presenter on the first get() and returns that same instance
    // afterwards for this component. The provider arguments follow the constructor order of
    // SettingsPresenter2.
    this.settingsPresenterProvider = dagger.internal.DoubleCheck.provider(
        SettingsPresenterFactory.create(
            accountManagerProvider,
            currencyRepositoryProvider,
            requestExecutorProvider,
            userTrackerProvider,
            analyticsTrackerProvider));

    // Receives the cached presenter provider, so every activity injected by this component gets
    // the same presenter.
    this.settingsInjector =
        SettingsActivity_MembersInjector.create(
            accountManagerProvider,
            userTrackerProvider,
            analyticsTrackerProvider,
            currencyRepositoryProvider,
            settingsStoreProvider,
            networkStatusProvider,
            settingsPresenterProvider);
  }

  @Override
  public void inject(SettingsActivity activity) {  
    settingsInjector.injectMembers(activity);
  }

  public static final class Builder {
    private AppComponent appModule;

    private Builder() {  }
    public SettingsComponent build() {  
      // Without an AppComponent none of the factories could resolve, so a missing one fails here
      // rather than on the first get().
      if (appModule == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerSettingsComponent(this);
    }

    /** @deprecated This module is declared, but an instance is not used in the component. This method is a no-op. */
    @Deprecated
    public Builder settingsModule(SettingsModule settingsModule) {  
      // Passing null still throws, even though nothing is kept.
      Preconditions.checkNotNull(settingsModule);
      return this;
    }

    public Builder appModule(AppComponent appModule) {  
      // Rejects null immediately, so the check in build() only catches the case where appModule
      // was never called.
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }
  }
}
