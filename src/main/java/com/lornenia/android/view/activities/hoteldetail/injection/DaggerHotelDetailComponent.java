/*
 * Wires up the hotel detail activity's dependencies. Each of seven providers reads its object from
 * the AppComponent given to the Builder on every request. The presenter is built once per
 * component, through HotelDetailModule, from four of them. The members injector gets all of the
 * providers except the API one. The order is builder(), appComponent(), build() and then inject();
 * build() runs initialize() once.
 */
package com.lornenia.android.view.activities.hoteldetail.injection;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import com.lornenia.android.app.di.AppComponent;
import com.lornenia.android.core.network.RequestExecutor;
import com.lornenia.android.data.model.cache.UserModel;
import com.lornenia.android.data.preferences.PreferencesManager;
import com.lornenia.android.deeplink.AppConfig;
import com.lornenia.android.tracking.trackers.AnalyticsTracker;
import com.lornenia.android.tracking.trackers.EventTracker;
import com.lornenia.android.utils.timer.TransitionTimer;
import com.lornenia.android.view.activities.hoteldetail.HotelDetailActivity;
import com.lornenia.android.view.activities.hoteldetail.HotelDetailActivityMembersInjector;
import com.lornenia.android.view.activities.hoteldetail.HotelDetailView;
import javax.inject.Provider;

/**
 * All provider fields are set once in initialize() and never replaced, so a component instance
 * always injects through the same providers.
 */
public final class DaggerHotelDetailComponent implements HotelDetailComponent {
  private Provider<PreferencesManager> hotelDataSource;

  private Provider<EventTracker> tracker;

  private Provider<AnalyticsTracker> analyticsTracker;

  private Provider<UserModel> hotelModel;

  private Provider<TransitionTimer> utilHelper;

  private Provider<AppConfig> config;

  private Provider<RequestExecutor> apiService;

  private Provider<HotelDetailView> presenter;

  private MembersInjector<HotelDetailActivity> membersInjector;

  /**
   * Only build() calls this, and only after appComponent has been checked, so initialize() never
   * sees a missing AppComponent.
   */
  private DaggerHotelDetailComponent(Builder builder) {  
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {  
    return new Builder();
  }

  /**
   * The seven factories must be assigned before the last two steps, which capture the provider
   * fields as they stand at that moment.
   */
  private void initialize(final Builder builder) {  
    // Each factory captures the AppComponent once but calls it on every get() without caching; a
    // null result throws instead of being injected.
    this.hotelDataSource = new Factory<PreferencesManager>() {
      private final AppComponent appComponent = builder.appComponent;

      @Override
      public PreferencesManager get() {    
        PreferencesManager provided = appComponent.getRepository();
        if (provided == null) {
          throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return provided;
      }
    };

    this.tracker = new Factory<EventTracker>() {
      private final AppComponent appComponent = builder.appComponent;

      @Override
      public EventTracker get() {    
        EventTracker provided = appComponent.getTracker();
        if (provided == null) {
          throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return provided;
      }
    };

    this.analyticsTracker = new Factory<AnalyticsTracker>() {
      private final AppComponent appComponent = builder.appComponent;

      @Override
      public AnalyticsTracker get() {    
        AnalyticsTracker provided = appComponent.getTrackingTracker();
        if (provided == null) {
          throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return provided;
      }
    };

    // Used only by the members injector; the presenter factory does not take this provider.
    this.hotelModel = new Factory<UserModel>() {
      private final AppComponent appComponent = builder.appComponent;

      @Override
      public UserModel get() {    
        UserModel provided = appComponent.getDataSource();
        if (provided == null) {
          throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return provided;
      }
    };

    this.utilHelper = new Factory<TransitionTimer>() {
      private final AppComponent appComponent = builder.appComponent;

      @Override
      public TransitionTimer get() {    
        TransitionTimer provided = appComponent.getUtils();
        if (provided == null) {
          throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return provided;
      }
    };

    this.config = new Factory<AppConfig>() {
      private final AppComponent appComponent = builder.appComponent;

      @Override
      public AppConfig get() {    
        AppConfig provided = appComponent.getNetwork();
        if (provided == null) {
          throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return provided;
      }
    };

    // Used only by the presenter factory; the members injector is not given this provider.
    this.apiService = new Factory<RequestExecutor>() {
      private final AppComponent appComponent = builder.appComponent;

      @Override
      public RequestExecutor get() {    
        RequestExecutor provided = appComponent.getApiService();
        if (provided == null) {
          throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return provided;
      }
    };

    // DoubleCheck memoises the factory: the first get() builds the presenter and later calls on
    // this component return that same instance, so each new component gets a new presenter.
    this.presenter = DoubleCheck.provider(HotelDetailPresenterFactory.create(
        builder.hotelDetailModule, apiService, hotelDataSource, tracker, analyticsTracker));

    this.membersInjector = HotelDetailActivityMembersInjector.create(
        hotelDataSource, tracker, analyticsTracker, hotelModel, utilHelper, config, presenter);
  }

  /**
   * Can be called more than once; each call fetches the AppComponent-backed values again, but the
   * presenter is reused.
   */
  @Override
  public void inject(HotelDetailActivity activity) {  
    membersInjector.injectMembers(activity);
  }

  public static final class Builder {
    private HotelDetailModule hotelDetailModule;

    private AppComponent appComponent;

    private Builder() {  
    }

    /**
     * The module is optional and defaults to a fresh HotelDetailModule; appComponent is mandatory,
     * and without it build() throws IllegalStateException.
     */
    public HotelDetailComponent build() {  
      if (hotelDetailModule == null) {
        this.hotelDetailModule = new HotelDetailModule();
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerHotelDetailComponent(this);
    }

    /**
     * checkNotNull throws straight away on null, so a null module never reaches build(), which
     * would otherwise replace it with a default.
     */
    public Builder hotelDetailModule(HotelDetailModule hotelDetailModule) {  
      this.hotelDetailModule = Preconditions.checkNotNull(hotelDetailModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {  
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
