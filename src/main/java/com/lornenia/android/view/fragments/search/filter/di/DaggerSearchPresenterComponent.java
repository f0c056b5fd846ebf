/*
 * Dagger component that supplies the dependencies of a SearchFilterFragment. The Builder collects
 * a SearchPresenterModule and an AppComponent, and build() refuses to continue unless both are
 * set. The constructor then runs initialize(), which wraps five AppComponent getters as providers,
 * builds a memoized presenter provider from the module, and hands all six to one members injector.
 * inject() delegates to that injector, so each injection pulls values from the providers at that
 * moment.
 */
package com.lornenia.android.view.fragments.search.filter.di;

import com.lornenia.android.app.di.AppComponent;
import com.lornenia.android.data.model.cache.UserModel;
import com.lornenia.android.data.preferences.PreferencesManager;
import com.lornenia.android.deeplink.AppConfig;
import com.lornenia.android.tracking.trackers.AnalyticsTracker;
import com.lornenia.android.tracking.trackers.EventTracker;
import com.lornenia.android.view.fragments.search.filter.SearchFilterFragment;
import com.lornenia.android.view.fragments.search.filter.SearchFilterView;
import com.lornenia.android.view.fragments.search.filter.SearchFragment_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import dagger.internal.DoubleCheck;

public final class DaggerSearchPresenterComponent implements SearchPresenterComponent {
  /**
   * Wrapped in DoubleCheck, so once the presenter is created it is reused for every later get() on
   * this component instance.
   */
  private Provider<SearchFilterView> searchPresenterProvider;

  private MembersInjector<SearchFilterFragment> presenterInjector;

  private DaggerSearchPresenterComponent(Builder builder) {
    // This only runs when the JVM has assertions enabled; the Builder's own checks are what
    // normally guard against missing input.
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    // Each of these factories copies the AppComponent reference once but calls its getter on every
    // get(), so nothing is cached here; a null from a getter becomes a NullPointerException with
    // the given message.
    this.searchFragmentProvider =
        new Factory<PreferencesManager>() {
          private final AppComponent applicationComponent = builder.applicationComponent;

          @Override
          public PreferencesManager get() {
            return Preconditions.checkNotNull(
                applicationComponent.getRepository(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    this.trackerProvider =
        new Factory<EventTracker>() {
          private final AppComponent applicationComponent = builder.applicationComponent;

          @Override
          public EventTracker get() {
            return Preconditions.checkNotNull(
                applicationComponent.getTracker(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    this.trackingProvider =
        new Factory<AnalyticsTracker>() {
            private final AppComponent applicationComponent = builder.applicationComponent;

            @Override
            public AnalyticsTracker get() {
                return Preconditions.checkNotNull(
                        applicationComponent.getTrackingTracker(),
                        "Cannot return null from a non-@Nullable component method");
            }
        };

      this.searchModelProvider =
              new Factory<UserModel>() {
                  private final AppComponent applicationComponent = builder.applicationComponent;

                  @Override
                  public UserModel get() {
                      return Preconditions.checkNotNull(
                              applicationComponent.getDataSource(),
                              "Cannot return null from a non-@Nullable component method");
                  }
              };

      this.connectivityProvider =
              new Factory<AppConfig>() {
                  private final AppComponent applicationComponent = builder.applicationComponent;

                  @Override
                  public AppConfig get() {
                      return Preconditions.checkNotNull(
                              applicationComponent.getNetwork(),
                              "Cannot return null from a non-@Nullable component method");
                  }
              };

    // This must come after searchFragmentProvider and trackerProvider are assigned, because their
    // current values are passed in; placed earlier, the factory would receive null. DoubleCheck
    // makes the presenter a single instance per component.
    this.searchPresenterProvider =
        DoubleCheck.provider(
            SearchPresenterModuleProvideFactory.create(
                builder.searchPresenterModule, searchFragmentProvider, trackerProvider));

    // Built last because it captures all six providers by value at this point, including the
    // memoized presenter provider.
    this.presenterInjector =
        SearchFragment_MembersInjector.create(
                searchFragmentProvider,
                trackerProvider,
                trackingProvider,
                searchModelProvider,
                connectivityProvider,
                searchPresenterProvider);
  }

  /**
   * These are declared after initialize but have no initializers, so the values that initialize
   * assigns from the constructor are not overwritten.
   */
  private Provider<PreferencesManager> searchFragmentProvider;
  private Provider<EventTracker> trackerProvider;
  private Provider<AnalyticsTracker> trackingProvider;
  private Provider<UserModel> searchModelProvider;
  private Provider<AppConfig> connectivityProvider;

  @Override
  public void inject(SearchFilterFragment searchFilterFragment) {
    // Every call reuses the same injector, so repeated injections get the same presenter but
    // whatever the AppComponent getters return at that time.
    presenterInjector.injectMembers(searchFilterFragment);
  }

  public static final class Builder {
    private SearchPresenterModule searchPresenterModule;

    private AppComponent applicationComponent;

    private Builder() {}

    public SearchPresenterComponent build() {
      // Both inputs are mandatory, and they are checked at build() rather than in the setters, so
      // the setters can be called in any order.
      if (searchPresenterModule == null) {
        throw new IllegalStateException(

                SearchPresenterModule.class.getCanonicalName() + " must be set");
      }
      if (applicationComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerSearchPresenterComponent(this);
    }

    public Builder searchPresenterModule(SearchPresenterModule searchPresenterModule) {
      // checkNotNull rejects null immediately, so a Builder field is null only when its setter was
      // never called.
      this.searchPresenterModule = Preconditions.checkNotNull(searchPresenterModule);
      return this;
    }

    public Builder applicationComponent(AppComponent applicationComponent) {
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }
  }
}
