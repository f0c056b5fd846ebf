/*
 * Builds the set of providers that fill a GalleryDetailActivity's fields. Builder collects a
 * required AppComponent and an optional GalleryDetailModule, and build() passes itself to the
 * private constructor. The constructor's initialize step wraps six AppComponent getters as
 * providers, wraps the module's presenter as a memoized provider, and hands all seven to
 * GalleryDetailActivityMembersInjector. inject() reuses that one injector, so the providers are
 * created once per component instance.
 */
package com.lornenia.android.view.activities.gallery.detail.injection;

import com.lornenia.android.app.di.AppComponent;
import com.lornenia.android.deeplink.AppConfig;
import com.lornenia.android.data.model.cache.UserModel;
import com.lornenia.android.data.preferences.PreferencesManager;
import com.lornenia.android.tracking.trackers.AnalyticsTracker;
import com.lornenia.android.tracking.trackers.EventTracker;
import com.lornenia.android.utils.timer.TransitionTimer;
import com.lornenia.android.view.activities.gallery.detail.GalleryDetailActivity;
import com.lornenia.android.view.activities.gallery.detail.GalleryDetailActivityMembersInjector;
import com.lornenia.android.view.activities.gallery.detail.GalleryDetailPresenter;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

@SuppressWarnings({
    "cast",
    "RedundantCast",
    "rawtypes",
    "unchecked",
    "ConstantConditions",
    "javadoc"
})
public final class GalleryDetailComponentImpl implements GalleryDetailComponent {
  // Assigned once in initialize and used by every inject call.
  private MembersInjector<GalleryDetailActivity> injector;

  private GalleryDetailComponentImpl(Builder builder) {
    // Asserts only run with assertions enabled, but Builder's constructor is private and build()
    // passes this, so the builder is never null here.
    assert builder != null;
    this.initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    // Each factory copies builder.appComponent into its own final field when it is created, so a
    // later setAppComponent on the same Builder does not affect this component. get() asks
    // AppComponent again on every call and throws NullPointerException with the message if the
    // getter returns null.
    this.dataRepositoryProvider =
        new Factory<PreferencesManager>() {
          private final AppComponent appComponent = builder.appComponent;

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
    this.logTrackerProvider =
        new Factory<AnalyticsTracker>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public AnalyticsTracker get() {
            return Preconditions.checkNotNull(
                appComponent.getTrackingTracker(), "Cannot return null from a non-@Nullable component method");
          }
        };
    this.modelStoreProvider =
        new Factory<UserModel>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public UserModel get() {
            return Preconditions.checkNotNull(
                appComponent.getDataSource(), "Cannot return null from a non-@Nullable component method");
          }
        };
    this.preferenceHelperProvider =
        new Factory<TransitionTimer>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public TransitionTimer get() {
            return Preconditions.checkNotNull(
                appComponent.getUtils(), "Cannot return null from a non-@Nullable component method");
          }
        };
    this.analyticsServiceProvider =
        new Factory<AppConfig>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public AppConfig get() {
            return Preconditions.checkNotNull(
                appComponent.getNetwork(), "Cannot return null from a non-@Nullable component method");
          }
        };
    // DoubleCheck caches the first presenter PresenterFactory returns, so every injection through
    // this component gets the same GalleryDetailPresenterImpl. PresenterFactory alone would build
    // a new one on each get.
    this.presenterProvider = dagger.internal.DoubleCheck.provider(PresenterFactory.create(builder.module));
    // Must come after all provider fields are assigned, because create receives their current
    // values; moving it earlier would pass null providers.
    this.injector =
        GalleryDetailActivityMembersInjector.create(
            dataRepositoryProvider,
            trackerProvider,
            logTrackerProvider,
            modelStoreProvider,
            preferenceHelperProvider,
            analyticsServiceProvider,
            presenterProvider);
  }

  @Override
  public void inject(GalleryDetailActivity activity) {
    injector.injectMembers(activity);
  }

  private Provider<PreferencesManager> dataRepositoryProvider;

  private Provider<EventTracker> trackerProvider;

  private Provider<AnalyticsTracker> logTrackerProvider;

  private Provider<UserModel> modelStoreProvider;

  private Provider<TransitionTimer> preferenceHelperProvider;

  private Provider<AppConfig> analyticsServiceProvider;

  // Memoized presenter provider shared by all injections from this component.
  private Provider<GalleryDetailPresenter> presenterProvider;

  // Obtained only through builder(); setters return this so calls can be chained before build().
  public static final class Builder {
    private GalleryDetailModule module;

    private AppComponent appComponent;

    private Builder() {}

    /**
     * A missing module is replaced by a new GalleryDetailModule, while a missing AppComponent is
     * fatal. For example, builder().build() throws IllegalStateException naming AppComponent.
     */
    public GalleryDetailComponent build() {
      if (module == null) {
        this.module = new GalleryDetailModule();
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new GalleryDetailComponentImpl(this);
    }

    public Builder setModule(GalleryDetailModule module) {
      // A null module throws NullPointerException here instead of failing later in
      // PresenterFactory.
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    public Builder setAppComponent(AppComponent appComponent) {
      // Rejects null immediately, so build() only fails when this setter was never called.
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
