/*
 * Wires a search results fragment to app-wide services. The builder collects a SearchModule and an
 * AppComponent, initialize turns each AppComponent getter into a provider, and inject hands those
 * providers to the fragment's members injector. The presenter provider is wrapped in DoubleCheck,
 * so one component yields one presenter, created on first request and shared by every later
 * request. A component exists only after build succeeds, and build succeeds only when both inputs
 * are set.
 */
package com.lornenia.android.view.fragments.search.presenter.injection;

import com.lornenia.android.app.di.AppComponent;
import com.lornenia.android.data.preferences.PreferencesManager;
import com.lornenia.android.deeplink.AppConfig;
import com.lornenia.android.tracking.trackers.AnalyticsTracker;
import com.lornenia.android.tracking.trackers.EventTracker;
import com.lornenia.android.view.fragments.search.results.SearchResultsFragment;
import com.lornenia.android.view.fragments.search.results.SearchResultsFragmentMembersInjector;
import com.lornenia.android.view.fragments.search.results.SearchResultsPresenter;
import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import dagger.internal.DoubleCheck;

public final class SearchInjectorComponent implements SearchInjector {
  private MembersInjector<SearchResultsFragment> membersInjector;

  private Provider<EventTracker> trackerProvider;

  private Provider<AnalyticsTracker> eventTrackerProvider;

  private Provider<PreferencesManager> repositoryProvider;

  private Provider<com.lornenia.android.data.model.cache.UserModel> modelProvider;

  private Provider<AppConfig> configProvider;

  private Provider<SearchResultsPresenter> presenterProvider;

  private SearchInjectorComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * The five AppComponent-backed providers must be assigned before presenterProvider and
   * membersInjector, because those two read the fields; reversing the order would pass null
   * providers.
   */
  private void initialize(final Builder builder) {
    this.repositoryProvider = new Factory<PreferencesManager>() {
      // Each factory copies the AppComponent reference once, when initialize runs, and then asks
      // it again on every get without caching. A null from the getter throws a
      // NullPointerException.
      private final AppComponent appComponent = builder.appComponent;

      @Override
      public PreferencesManager get() {
        return Preconditions.checkNotNull(
            appComponent.getRepository(), "Cannot return null from a non-@Nullable component method");
      }
    };
    this.trackerProvider = new Factory<EventTracker>() {
      private final AppComponent appComponent = builder.appComponent;

      @Override
      public EventTracker get() {
        return Preconditions.checkNotNull(
            appComponent.getTracker(), "Cannot return null from a non-@Nullable component method");
      }
    };
    this.eventTrackerProvider = new Factory<AnalyticsTracker>() {
      private final AppComponent appComponent = builder.appComponent;

      @Override
      public AnalyticsTracker get() {
        return Preconditions.checkNotNull(
            appComponent.getTrackingTracker(),
            "Cannot return null from a non-@Nullable component method");
      }
    };
    this.modelProvider = new Factory<com.lornenia.android.data.model.cache.UserModel>() {
      private final AppComponent appComponent = builder.appComponent;

      @Override
      public com.lornenia.android.data.model.cache.UserModel get() {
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
            appComponent.getNetwork(), "Cannot return null from a non-@Nullable component method");
      }
    };
    // DoubleCheck memoizes the first presenter, so the trackers and preferences it receives are
    // fetched only once. For example, injecting two fragments through this component gives both
    // the same presenter.
    this.presenterProvider =
        DoubleCheck.provider(
            PresenterFactory.create(
                builder.module, this.trackerProvider, this.eventTrackerProvider, repositoryProvider));

    // Arguments are positional, so this order decides which provider fills which fragment member.
    this.membersInjector =
        SearchResultsFragmentMembersInjector.create(
            this.repositoryProvider,
            this.trackerProvider,
            this.eventTrackerProvider,
            this.modelProvider,
            this.configProvider,
                presenterProvider);
  }

  @Override
  public void inject(SearchResultsFragment fragment) {
    membersInjector.injectMembers(fragment);
  }

  public static final class Builder {
    private SearchModule module;

    private AppComponent appComponent;

    private Builder() {}

    /**
     * Missing inputs are reported here rather than in the setters, which only reject null. An
     * unset module or AppComponent throws IllegalStateException naming the absent type.
     */
    public SearchInjector build() {
      if (module == null) {
        throw new IllegalStateException(SearchModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new SearchInjectorComponent(this);
    }

    /**
     * Setters return the builder so calls can be chained; calling one twice keeps the last value.
     */
    public Builder module(SearchModule module) {
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
