/*
 * Builds the dependency graph for ForgetPasswordFragment. The Builder collects a required
 * AppComponent and a ResetPasswordModule that has a default, the constructor wires every provider
 * once, and inject hands the fragment to a members injector. Six providers fetch their objects
 * from the AppComponent on every get call and reject null. The presenter provider combines three
 * of them through the module and caches its first result. The component must be fully built before
 * inject is called, since all wiring happens during construction.
 */
package com.lornenia.android.view.fragments.resetpassword.di;

import com.lornenia.android.app.di.AppComponent;
import com.lornenia.android.core.network.RequestExecutor;
import com.lornenia.android.data.model.cache.UserModel;
import com.lornenia.android.data.preferences.PreferencesManager;
import com.lornenia.android.deeplink.AppConfig;
import com.lornenia.android.tracking.trackers.AnalyticsTracker;
import com.lornenia.android.tracking.trackers.EventTracker;
import com.lornenia.android.view.fragments.forgetpassword.ForgetPasswordFragment;
import com.lornenia.android.view.fragments.forgetpassword.ForgetPasswordFragment_MembersInjector;
import com.lornenia.android.view.fragments.forgetpassword.ForgetPasswordView;
import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ResetPasswordComponentImpl implements ResetPasswordComponent {
  /**
   * Assigned last in initialize, after every provider it receives exists; inject uses nothing
   * else.
   */
  private MembersInjector<ForgetPasswordFragment> injector;

  private Provider<ForgetPasswordView> presenterProvider;

  private Provider<PreferencesManager> userRepositoryProvider;

  private Provider<EventTracker> trackerProvider;

  private Provider<AnalyticsTracker> eventTrackerProvider;

  private Provider<UserModel> dataModelProvider;

  private Provider<AppConfig> apiServiceProvider;

  private Provider<RequestExecutor> requestExecutorProvider;

  /**
   * Private, so the only way in is Builder.build, which guarantees appComponent is non-null before
   * initialize reads it.
   */
  private ResetPasswordComponentImpl(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters: the six AppComponent-backed providers must be assigned before presenterProvider
   * and injector capture them. A provider still unassigned at that point would be passed along as
   * null.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    // Each anonymous Factory copies builder.appComponent into its own field when it is created, so
    // it no longer needs the Builder. Its get asks the AppComponent again on every call, with no
    // caching, and throws NullPointerException if the AppComponent returns null.
    this.userRepositoryProvider =
        new Factory<PreferencesManager>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public PreferencesManager get() {
            return Preconditions.checkNotNull(appComponent.getRepository(), "Cannot return null from a non-@Nullable component method");
          }
        };

    this.trackerProvider =
        new Factory<EventTracker>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public EventTracker get() {
            return Preconditions.checkNotNull(appComponent.getTracker(), "Cannot return null from a non-@Nullable component method");
          }
        };

    this.eventTrackerProvider =
        new Factory<AnalyticsTracker>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public AnalyticsTracker get() {
            return Preconditions.checkNotNull(appComponent.getTrackingTracker(), "Cannot return null from a non-@Nullable component method");
          }
        };

    this.dataModelProvider =
        new Factory<UserModel>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public UserModel get() {
            return Preconditions.checkNotNull(appComponent.getDataSource(), "Cannot return null from a non-@Nullable component method");
          }
        };

    this.apiServiceProvider =
        new Factory<AppConfig>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public AppConfig get() {
            return Preconditions.checkNotNull(appComponent.getNetwork(), "Cannot return null from a non-@Nullable component method");
          }
        };

    this.requestExecutorProvider =
        new Factory<RequestExecutor>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public RequestExecutor get() {
            return Preconditions.checkNotNull(appComponent.getApiService(), "Cannot return null from a non-@Nullable component method");
          }
        };

    // DoubleCheck memoizes: the first get builds a presenter through the module from the
    // repository, executor and tracker providers, and every later get on this component returns
    // that same instance. Each build makes a new component and therefore a new presenter.
    this.presenterProvider =
        DoubleCheck.provider(
            ResetPasswordModule_ProvidePresenterFactory.create(
                builder.resetPasswordModule,
                userRepositoryProvider,
                requestExecutorProvider,
                trackerProvider));

    // Receives the cached presenter provider, so repeated injections through one component share a
    // single presenter while the other five objects are fetched anew.
    this.injector =
        ForgetPasswordFragment_MembersInjector.create(
            userRepositoryProvider,
            trackerProvider,
            eventTrackerProvider,
            dataModelProvider,
            apiServiceProvider,
            presenterProvider);
  }

  @Override
  public void inject(ForgetPasswordFragment fragment) {
    injector.injectMembers(fragment);
  }

  /**
   * Collects the component's two inputs. The setters reject null immediately; build fills in a
   * default module but fails without an AppComponent.
   */
  public static final class Builder {
    private ResetPasswordModule resetPasswordModule;

    private AppComponent appComponent;

    private Builder() {}

    public ResetPasswordComponent build() {
      // A missing module falls back to a new ResetPasswordModule, which holds no fields, so the
      // default behaves like any supplied instance.
      if (resetPasswordModule == null) {
        this.resetPasswordModule = new ResetPasswordModule();
      }
      // AppComponent has no default, so build throws IllegalStateException naming the class when
      // setAppComponent was never called.
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new ResetPasswordComponentImpl(this);
    }

    public Builder setResetPasswordModule(ResetPasswordModule resetPasswordModule) {
      this.resetPasswordModule = Preconditions.checkNotNull(resetPasswordModule);
      return this;
    }

    public Builder setAppComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
