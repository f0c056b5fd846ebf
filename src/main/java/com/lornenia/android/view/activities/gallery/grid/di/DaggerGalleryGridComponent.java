/*
 * Supplies a GalleryGridActivity with its dependencies. The nested Builder collects an
 * AppComponent, which is required, and a GalleryGridModule, which defaults to a new instance.
 * build() then runs initialize, which creates six providers that each forward to one AppComponent
 * getter, plus a seventh that makes the presenter through the module. All seven go to one members
 * injector, and inject() passes each activity to it. Only the presenter provider caches its
 * result, so activities injected through one component share a presenter while the other values
 * are fetched anew on each injection.
 */
package com.lornenia.android.view.activities.gallery.grid.di;

import static dagger.internal.Preconditions.checkNotNull;

import com.lornenia.android.app.di.AppComponent;
import com.lornenia.android.data.model.cache.UserModel;
import com.lornenia.android.data.preferences.PreferencesManager;
import com.lornenia.android.deeplink.AppConfig;
import com.lornenia.android.tracking.trackers.AnalyticsTracker;
import com.lornenia.android.tracking.trackers.EventTracker;
import com.lornenia.android.utils.timer.TransitionTimer;
import com.lornenia.android.view.activities.gallery.grid.GalleryGridActivity;
import com.lornenia.android.view.activities.gallery.grid.GalleryGridActivity_MembersInjector;
import com.lornenia.android.view.activities.gallery.grid.GalleryGridPresenter;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class DaggerGalleryGridComponent implements GalleryGridComponent {
  /**
   * The six AppComponent-backed providers read from the AppComponent on every get(). They are
   * assigned only in initialize and are not reassigned afterwards.
   */
  private Provider<PreferencesManager> userSessionProvider;

  private Provider<EventTracker> trackerProvider;

  private Provider<AnalyticsTracker> analyticsTrackerProvider;

  private Provider<UserModel> bookingRepositoryProvider;

  private Provider<TransitionTimer> networkMonitorProvider;

  private Provider<AppConfig> configProvider;

  private Provider<GalleryGridPresenter> presenterProvider;

  private MembersInjector<GalleryGridActivity> galleryGridActivityMembersInjector;

  /**
   * Reachable only through Builder.build(), which has already ensured that appComponent is set.
   * The assert runs only when assertions are enabled.
   */
  private DaggerGalleryGridComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    // Each anonymous Factory copies builder.appComponent into its own field when it is created, so
    // calling the builder's setters after build() does not affect this component.
    this.userSessionProvider =
        new Factory<PreferencesManager>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public PreferencesManager get() {
            // The null check runs at injection time, not at build time. A getter that returns null
            // surfaces as a NullPointerException from inject() carrying this message.
            return checkNotNull(
                appComponent.getRepository(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    this.trackerProvider =
        new Factory<EventTracker>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public EventTracker get() {
            return checkNotNull(
                appComponent.getTracker(), "Cannot return null from a non-@Nullable component method");
          }
        };

    this.analyticsTrackerProvider =
        new Factory<AnalyticsTracker>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public AnalyticsTracker get() {
            return checkNotNull(
                appComponent.getTrackingTracker(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    this.bookingRepositoryProvider =
        new Factory<UserModel>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public UserModel get() {
            return checkNotNull(
                appComponent.getDataSource(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    this.networkMonitorProvider =
        new Factory<TransitionTimer>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public TransitionTimer get() {
            return checkNotNull(
                appComponent.getUtils(), "Cannot return null from a non-@Nullable component method");
          }
        };

    this.configProvider =
        new Factory<AppConfig>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public AppConfig get() {
            return checkNotNull(
                appComponent.getNetwork(), "Cannot return null from a non-@Nullable component method");
          }
        };

    // DoubleCheck makes the first get() create the presenter through the module and return that
    // same instance afterwards. The module is the one build() was given or the default it created.
    this.presenterProvider =
        DoubleCheck.provider(GalleryGridModule_ProvidePresenterFactory.create(builder.galleryGridModule));

    this.galleryGridActivityMembersInjector =
        GalleryGridActivity_MembersInjector.create(
            userSessionProvider,
            trackerProvider,
            analyticsTrackerProvider,
            bookingRepositoryProvider,
            networkMonitorProvider,
            configProvider,
            presenterProvider);
  }

  @Override
  public void inject(GalleryGridActivity activity) {
    galleryGridActivityMembersInjector.injectMembers(activity);
  }

  public static final class Builder {
    private GalleryGridModule galleryGridModule;

    private AppComponent appComponent;

    private Builder() {}

    /**
     * A missing module is replaced with a default. A missing AppComponent throws
     * IllegalStateException naming that type, because none of the six forwarding providers could
     * work without it.
     */
    public GalleryGridComponent build() {
      if (galleryGridModule == null) {
        this.galleryGridModule = new GalleryGridModule();
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerGalleryGridComponent(this);
    }

    public Builder galleryGridModule(GalleryGridModule galleryGridModule) {
      // Each setter rejects null at once through checkNotNull and returns the builder for
      // chaining. Calling a setter twice keeps the last value.
      this.galleryGridModule = checkNotNull(galleryGridModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = checkNotNull(appComponent);
      return this;
    }
  }
}
