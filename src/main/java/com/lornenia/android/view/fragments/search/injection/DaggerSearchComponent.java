/*
 * Dagger component for the autocomplete search screen, built through its Builder from a
 * SearchModule and an app-level AppComponent. initialize wires providers in dependency order. It
 * starts with factories that forward to AppComponent getters, then adds memoized module providers
 * for the search handler and presenter. The last step builds the members injector that inject uses
 * on AutoCompleteFragment.
 */
package com.lornenia.android.view.fragments.search.injection;

import com.lornenia.android.core.network.RequestExecutor;
import com.lornenia.android.data.model.cache.UserModel;
import com.lornenia.android.data.preferences.PreferencesManager;
import com.lornenia.android.tracking.trackers.AnalyticsTracker;
import com.lornenia.android.view.fragments.search.autocomplete.AutoCompleteFragment;
import com.lornenia.android.view.fragments.search.autocomplete.AutoCompleteFragmentMembersInjector;
import com.lornenia.android.view.fragments.search.autocomplete.SearchHandler;
import com.lornenia.android.view.fragments.search.autocomplete.SearchPresenter;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class DaggerSearchComponent implements SearchComponent {
  /**
   * Built once at the end of initialize and reused by every inject call.
   */
  private MembersInjector<AutoCompleteFragment> injector;

  private Provider<PreferencesManager> repositoryProvider;

  private Provider<com.lornenia.android.tracking.trackers.EventTracker> trackerProvider;

  private Provider<AnalyticsTracker> analyticsProvider;

  private Provider<UserModel> modelProvider;

  private Provider<com.lornenia.android.deeplink.AppConfig> apiProvider;

  private Provider<RequestExecutor> configProvider;

  private Provider<SearchHandler> paramsProvider;

  private Provider<SearchPresenter> filterProvider;

  private DaggerSearchComponent(Builder builder) {  
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {  
    return new Builder();
  }

  /**
   * The order matters: the presenter provider needs the repository, request executor and handler
   * providers, and the injector needs all of them, so each must already be assigned when it is
   * passed on.
   */
  private void initialize(final Builder builder) {  

    // Each forwarding factory captures the AppComponent when it is created and calls it on every
    // get(), with no caching; a null result throws NullPointerException with the given message.
    this.repositoryProvider = new Factory<PreferencesManager>() {
      private final com.lornenia.android.app.di.AppComponent appComponent = builder.appModule;

      @Override
      public PreferencesManager get() {  
        return provideRepository();
      }

      public PreferencesManager provideRepository() {  
        return  Preconditions.checkNotNull(appComponent.getRepository(), "Cannot return null from a non-@Nullable component method");
      }
    };

    this.trackerProvider = new Factory<com.lornenia.android.tracking.trackers.EventTracker>() {
      private final com.lornenia.android.app.di.AppComponent appComponent = builder.appModule;

      @Override
      public com.lornenia.android.tracking.trackers.EventTracker get() {  
        return provideTracker();
      }

      public com.lornenia.android.tracking.trackers.EventTracker provideTracker() {  
        return  Preconditions.checkNotNull(appComponent.getTracker(), "Cannot return null from a non-@Nullable component method");
      }
    };

    this.analyticsProvider = new Factory<AnalyticsTracker>() {
      private final com.lornenia.android.app.di.AppComponent appComponent = builder.appModule;

      @Override
      public AnalyticsTracker get() {  
        return provideAnalytics();
      }

      public AnalyticsTracker provideAnalytics() {  
        return  Preconditions.checkNotNull(appComponent.getTrackingTracker(), "Cannot return null from a non-@Nullable component method");
      }
    };

    this.modelProvider = new Factory<UserModel>() {
      private final com.lornenia.android.app.di.AppComponent appComponent = builder.appModule;

      @Override
      public UserModel get() {  
        return provideModel();
      }

      public UserModel provideModel() {  
        return  Preconditions.checkNotNull(appComponent.getDataSource(), "Cannot return null from a non-@Nullable component method");
      }
    };

    this.apiProvider = new Factory<com.lornenia.android.deeplink.AppConfig>() {
      private final com.lornenia.android.app.di.AppComponent appComponent = builder.appModule;

      @Override
      public com.lornenia.android.deeplink.AppConfig get() {  
        return provideApi();
      }

      public com.lornenia.android.deeplink.AppConfig provideApi() {  
        return  Preconditions.checkNotNull(appComponent.getNetwork(), "Cannot return null from a non-@Nullable component method");
      }
    };

    this.configProvider = new Factory<RequestExecutor>() {
      private final com.lornenia.android.app.di.AppComponent appComponent = builder.appModule;

      @Override
      public RequestExecutor get() {  
        return provideConfig();
      }

      public RequestExecutor provideConfig() {  
        return  Preconditions.checkNotNull(appComponent.getApiService(), "Cannot return null from a non-@Nullable component method");
      }
    };

    // DoubleCheck memoizes the result, so one SearchHandler is created per component and shared.
    this.paramsProvider = DoubleCheck.provider(SearchModuleProvideParamsFactory.create(builder.module));

    // Also memoized, so every fragment injected by this component gets the same presenter, built
    // with the same SearchHandler.
    this.filterProvider = DoubleCheck.provider(SearchModuleProvideFilterFactory.create(builder.module, repositoryProvider, configProvider, paramsProvider));

    // The injector takes providers rather than values, so app-level objects are fetched again from
    // AppComponent at each injection.
    this.injector = AutoCompleteFragmentMembersInjector.createFactory(repositoryProvider, trackerProvider, analyticsProvider, modelProvider, apiProvider, filterProvider);
      }

  @Override
  public void inject(AutoCompleteFragment place) {   injector.injectMembers(place);
  }

  public static final class Builder {
    private SearchModule module;

    private com.lornenia.android.app.di.AppComponent appModule;

    /**
     * Both dependencies are required; a missing one raises IllegalStateException naming the type
     * that was not set.
     */
    public SearchComponent build() {  
      if (module == null) {
        throw new IllegalStateException(SearchModule.class.getCanonicalName() + " must be set");
      }
      if (appModule == null) {
        throw new IllegalStateException(com.lornenia.android.app.di.AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerSearchComponent(this);
    }

    /**
     * Null is rejected here with NullPointerException, so build only has to check for setters that
     * were never called.
     */
    public Builder setModule(SearchModule module) {  
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    public Builder setAppModule(com.lornenia.android.app.di.AppComponent appModule) {  
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    /**
     * Private, so a Builder can be obtained only through DaggerSearchComponent.builder().
     */
    private Builder() {  
    }
  }
}
