/*
 * Wires a BaseLifecycleFragment's dependencies from an AppComponent. Builder takes the
 * AppComponent, build() creates the component, initialize wraps five AppComponent getters in
 * Factory providers, and inject hands the fragment to a members injector built from those
 * providers. setAppModule must be called before build(), or build() throws. The providers hold no
 * cached values: each get() asks the AppComponent again, so any scoping comes from the
 * AppComponent.
 */
package com.lornenia.android.view.fragments.component;

import com.lornenia.android.app.di.AppComponent;
import com.lornenia.android.data.model.cache.UserModel;
import com.lornenia.android.data.preferences.PreferencesManager;
import com.lornenia.android.deeplink.AppConfig;
import com.lornenia.android.tracking.trackers.AnalyticsTracker;
import com.lornenia.android.tracking.trackers.EventTracker;
import com.lornenia.android.view.fragments.form.BaseLifecycleFragment;
import com.lornenia.android.view.fragments.form.FormFragmentMembersInjector;
import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class DaggerFragmentComponent implements FragmentComponent {
  private Provider<PreferencesManager> repositoryProvider;

  private Provider<EventTracker> trackerProvider;

  private Provider<AnalyticsTracker> analyticsTrackerProvider;

  private Provider<UserModel> modelSourceProvider;

  private Provider<AppConfig> networkServiceProvider;

  /**
   * Built once in initialize from the five providers and reused by inject for every fragment.
   */
  private MembersInjector<BaseLifecycleFragment> baseLifecycleFragmentMembersInjector;

  private DaggerFragmentComponent(Builder builder) {
    // This check only runs when assertions are enabled; build() already rejects a missing
    // AppComponent before reaching here.
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    // Each anonymous Factory copies builder.appModule into its own final field when it is
    // constructed, so a later setAppModule call on the same Builder does not change this
    // component.
    this.repositoryProvider =
        new Factory<PreferencesManager>() {
          private final AppComponent appComponent = builder.appModule;

          @Override
          public PreferencesManager get() {
            // A null from the AppComponent getter becomes a NullPointerException with this message
            // when get() is called, not when the component is built.
            return Preconditions.checkNotNull(
                appComponent.getRepository(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    this.trackerProvider =
        new Factory<EventTracker>() {
          private final AppComponent appComponent = builder.appModule;

          @Override
          public EventTracker get() {
            return Preconditions.checkNotNull(
                appComponent.getTracker(), "Cannot return null from a non-@Nullable component method");
          }
        };

    this.analyticsTrackerProvider =
        new Factory<AnalyticsTracker>() {
          private final AppComponent appComponent = builder.appModule;

          @Override
          public AnalyticsTracker get() {
            return Preconditions.checkNotNull(
                appComponent.getTrackingTracker(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    this.modelSourceProvider =
        new Factory<UserModel>() {
          private final AppComponent appComponent = builder.appModule;

          @Override
          public UserModel get() {
            return Preconditions.checkNotNull(
                appComponent.getDataSource(), "Cannot return null from a non-@Nullable component method");
          }
        };

    this.networkServiceProvider =
        new Factory<AppConfig>() {
          private final AppComponent appComponent = builder.appModule;

          @Override
          public AppConfig get() {
            return Preconditions.checkNotNull(
                appComponent.getNetwork(), "Cannot return null from a non-@Nullable component method");
          }
        };

    // The providers are passed by position, so their order must match the parameter order of
    // FormFragmentMembersInjector.create.
    this.baseLifecycleFragmentMembersInjector =
        FormFragmentMembersInjector.create(
            repositoryProvider,
            trackerProvider,
            analyticsTrackerProvider,
            modelSourceProvider,
            networkServiceProvider);
  }

  @Override
  public void inject(BaseLifecycleFragment fragment) {
    // Values reach the fragment through the injector and the providers above; this component
    // stores none of them itself.
    baseLifecycleFragmentMembersInjector.injectMembers(fragment);
  }

  public static final class Builder {
    private AppComponent appModule;

    private Builder() {}

    /**
     * If setAppModule was never called, this fails with an IllegalStateException naming
     * AppComponent.
     */
    public FragmentComponent build() {
      if (appModule == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerFragmentComponent(this);
    }

    public Builder setAppModule(AppComponent appModule) {
      // Null is rejected at once, and returning the same Builder lets calls chain, as in
      // builder().setAppModule(app).build().
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }
  }
}
