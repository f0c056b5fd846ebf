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
  private javax.a.a_2<PreferencesManager> repositoryProvider;

  private javax.a.a_2<EventTracker> trackerProvider;

  private javax.a.a_2<AnalyticsTracker> analyticsTrackerProvider;

  private javax.a.a_2<UserModel> modelProvider;

  private javax.a.a_2<TransitionTimer> utilsProvider;

  private javax.a.a_2<AppConfig> configProvider;

  private javax.a.a_2<RequestExecutor> searchProvider;

  private javax.a.a_2<StartupPreloader> dateFormatterProvider;

  private javax.a.a_2<MainPresenter> presenterProvider;

  private a.a_2<MainActivity> membersInjector;

  private MainComponentImpl(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {
    this.repositoryProvider =
        new a.a.b_2<PreferencesManager>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public PreferencesManager b() {
            return a.a.c_2.a(
                appComponent.getRepository(), "Cannot return null from a non-@Nullable component method");
          }
        };
    this.trackerProvider =
        new a.a.b_2<EventTracker>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public EventTracker b() {
            return a.a.c_2.a(
                appComponent.getTracker(), "Cannot return null from a non-@Nullable component method");
          }
        };
    this.analyticsTrackerProvider =
        new a.a.b_2<AnalyticsTracker>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public AnalyticsTracker b() {
            return a.a.c_2.a(
                appComponent.getTrackingTracker(),
                "Cannot return null from a non-@Nullable component method");
          }
        };
    this.modelProvider =
        new a.a.b_2<UserModel>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public UserModel b() {
            return a.a.c_2.a(
                appComponent.getUserModel(),
                "Cannot return null from a non-@Nullable component method");
          }
        };
    this.utilsProvider =
        new a.a.b_2<TransitionTimer>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public TransitionTimer b() {
            return a.a.c_2.a(
                appComponent.getUtils(), "Cannot return null from a non-@Nullable component method");
          }
        };
    this.configProvider =
        new a.a.b_2<AppConfig>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public AppConfig b() {
            return a.a.c_2.a(
                appComponent.getApplication(),
                "Cannot return null from a non-@Nullable component method");
          }
        };
    this.searchProvider =
        new a.a.b_2<RequestExecutor>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public RequestExecutor b() {
            return a.a.c_2.a(
                appComponent.getNetwork(), "Cannot return null from a non-@Nullable component method");
          }
        };
    this.dateFormatterProvider =
        new a.a.b_2<StartupPreloader>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public StartupPreloader b() {
            return a.a.c_2.a(
                appComponent.getDataSource(),
                "Cannot return null from a non-@Nullable component method");
          }
        };
    this.presenterProvider =
        a.a.a_2.a(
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
    membersInjector.a(activity);
  }

  public static final class Builder {
    private MainModule mainModule;

    private AppComponent appComponent;

    private Builder() {}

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
      this.mainModule = a.a.c_2.a(mainModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = a.a.c_2.a(appComponent);
      return this;
    }
  }
}
