/*
 * Builds the Dagger object graph for the static page screen and injects it into a
 * StaticPageActivity. Builder collects an AppComponent and a StaticPagesModule. The constructor
 * turns them into providers, and inject hands the activity to a members injector built from those
 * providers. Seven providers forward to AppComponent getters, while the module makes the presenter
 * from two of them and it is cached per component. Create the component once through builder(),
 * then call inject as often as needed.
 */
package com.lornenia.android.view.activities.staticpages.injection;

import com.lornenia.android.core.network.RequestExecutor;
import com.lornenia.android.app.di.AppComponent;
import com.lornenia.android.data.model.cache.UserModel;
import com.lornenia.android.data.preferences.PreferencesManager;
import com.lornenia.android.deeplink.AppConfig;
import com.lornenia.android.tracking.trackers.AnalyticsTracker;
import com.lornenia.android.tracking.trackers.EventTracker;
import com.lornenia.android.utils.timer.TransitionTimer;
import com.lornenia.android.view.activities.staticpages.StaticPageActivity;
import com.lornenia.android.view.activities.staticpages.StaticPageActivity_MembersInjector;
import com.lornenia.android.view.activities.staticpages.StaticPagePresenter;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class StaticPagesComponentImpl implements StaticPagesComponent {
  private Provider<PreferencesManager> repositoryProvider;

  private Provider<EventTracker> trackerProvider;

  private Provider<AnalyticsTracker> analyticsTrackerProvider;

  private Provider<UserModel> userModelProvider;

  private Provider<TransitionTimer> utilsProvider;

  private Provider<AppConfig> configProvider;

  private Provider<RequestExecutor> apiClientProvider;

  /**
   * Wrapped in DoubleCheck, so each component instance creates at most one presenter and reuses it
   * for every inject.
   */
  private Provider<StaticPagePresenter> staticPagesPresenter;

  /**
   * Built last in initialize because it takes every provider above; inject relies on it being set.
   */
  private MembersInjector<StaticPageActivity> injectorProvider;

  private StaticPagesComponentImpl(Builder builder) {
    // Only checked when assertions are enabled; build always passes itself, so the value is
    // non-null on that path.
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters: the seven AppComponent providers must exist before the presenter factory and
   * the members injector capture them. Each anonymous Factory copies builder.appComponent into its
   * own field, so calling appComponent on the builder again later does not reach a component
   * already built.
   */
  private void initialize(final Builder builder) {
    this.repositoryProvider =
        new Factory<PreferencesManager>() {
          private final AppComponent appComponent = builder.appComponent;

          // No caching: every get calls the AppComponent getter again, and a null result throws a
          // NullPointerException with the given message instead of being injected.
          @Override
          public PreferencesManager get() {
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
    this.userModelProvider =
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
    this.apiClientProvider =
        new Factory<RequestExecutor>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public RequestExecutor get() {
            return Preconditions.checkNotNull(
                appComponent.getApiService(),
                "Cannot return null from a non-@Nullable component method");
          }
        };
    // The module method receives the current repository and API client values, and DoubleCheck
    // makes that happen only once per component.
    this.staticPagesPresenter =
        DoubleCheck.provider(
            StaticPagesModule_ProvidePresenterFactory.create(
                builder.module, repositoryProvider, apiClientProvider));
    // Argument order must match StaticPageActivity_MembersInjector.create: repository, tracker,
    // analytics tracker, user model, timer, config, presenter.
    this.injectorProvider =
        StaticPageActivity_MembersInjector.create(
            repositoryProvider,
            trackerProvider,
            analyticsTrackerProvider,
            userModelProvider,
            utilsProvider,
            configProvider,
            staticPagesPresenter);
  }

  @Override
  public void inject(StaticPageActivity staticPagesActivity) {
    // Every call reuses the same presenter but asks AppComponent again for the other six values.
    injectorProvider.injectMembers(staticPagesActivity);
  }

  public static final class Builder {
    private StaticPagesModule module;

    private AppComponent appComponent;

    private Builder() {}

    /**
     * Fills in a default StaticPagesModule when none was set, but AppComponent has no default, so
     * build throws IllegalStateException if appComponent was never called.
     */
    public StaticPagesComponent build() {
      if (module == null) {
        this.module = new StaticPagesModule();
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new StaticPagesComponentImpl(this);
    }

    /**
     * Rejects null with a NullPointerException, so a module once set is never replaced by null; a
     * second call overrides the first.
     */
    public Builder staticPagesModule(StaticPagesModule staticPagesModule) {
      this.module = Preconditions.checkNotNull(staticPagesModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
