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

public final class ResetPasswordComponentImpl implements ResetPasswordComponent {
  private a.a_2<ForgetPasswordFragment> injector;

  private javax.a.a_2<ForgetPasswordView> presenterProvider;

  private javax.a.a_2<PreferencesManager> userRepositoryProvider;

  private javax.a.a_2<EventTracker> trackerProvider;

  private javax.a.a_2<AnalyticsTracker> eventTrackerProvider;

  private javax.a.a_2<UserModel> dataModelProvider;

  private javax.a.a_2<AppConfig> apiServiceProvider;

  private javax.a.a_2<RequestExecutor> requestExecutorProvider;

  private ResetPasswordComponentImpl(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    this.userRepositoryProvider =
        new a.a.b_2<PreferencesManager>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public PreferencesManager b() {
            return a.a.c_2.a(appComponent.getRepository(), "Cannot return null from a non-@Nullable component method");
          }
        };

    this.trackerProvider =
        new a.a.b_2<EventTracker>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public EventTracker b() {
            return a.a.c_2.a(appComponent.getTracker(), "Cannot return null from a non-@Nullable component method");
          }
        };

    this.eventTrackerProvider =
        new a.a.b_2<AnalyticsTracker>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public AnalyticsTracker b() {
            return a.a.c_2.a(appComponent.getTrackingTracker(), "Cannot return null from a non-@Nullable component method");
          }
        };

    this.dataModelProvider =
        new a.a.b_2<UserModel>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public UserModel b() {
            return a.a.c_2.a(appComponent.getDataSource(), "Cannot return null from a non-@Nullable component method");
          }
        };

    this.apiServiceProvider =
        new a.a.b_2<AppConfig>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public AppConfig b() {
            return a.a.c_2.a(appComponent.getNetwork(), "Cannot return null from a non-@Nullable component method");
          }
        };

    this.requestExecutorProvider =
        new a.a.b_2<RequestExecutor>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public RequestExecutor b() {
            return a.a.c_2.a(appComponent.getApiService(), "Cannot return null from a non-@Nullable component method");
          }
        };

    this.presenterProvider =
        a.a.a_2.a(
            ResetPasswordModule_ProvidePresenterFactory.create(
                builder.resetPasswordModule,
                userRepositoryProvider,
                requestExecutorProvider,
                trackerProvider));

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
    injector.a(fragment);
  }

  public static final class Builder {
    private ResetPasswordModule resetPasswordModule;

    private AppComponent appComponent;

    private Builder() {}

    public ResetPasswordComponent build() {
      if (resetPasswordModule == null) {
        this.resetPasswordModule = new ResetPasswordModule();
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new ResetPasswordComponentImpl(this);
    }

    public Builder setResetPasswordModule(ResetPasswordModule resetPasswordModule) {
      this.resetPasswordModule = a.a.c_2.a(resetPasswordModule);
      return this;
    }

    public Builder setAppComponent(AppComponent appComponent) {
      this.appComponent = a.a.c_2.a(appComponent);
      return this;
    }
  }
}
