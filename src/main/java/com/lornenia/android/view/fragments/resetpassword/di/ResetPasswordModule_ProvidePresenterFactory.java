package com.lornenia.android.view.fragments.resetpassword.di;

import com.lornenia.android.core.network.RequestExecutor;
import com.lornenia.android.data.preferences.PreferencesManager;
import com.lornenia.android.tracking.trackers.EventTracker;
import com.lornenia.android.view.fragments.forgetpassword.ForgetPasswordView;

public final class ResetPasswordModule_ProvidePresenterFactory implements a.a.b_2<ForgetPasswordView> {
  private final ResetPasswordModule module;

  private final javax.a.a_2<PreferencesManager> userRepositoryProvider;

  private final javax.a.a_2<RequestExecutor> requestExecutorProvider;

  private final javax.a.a_2<EventTracker> trackerProvider;

  public ResetPasswordModule_ProvidePresenterFactory(
      ResetPasswordModule module,
      javax.a.a_2<PreferencesManager> userRepositoryProvider,
      javax.a.a_2<RequestExecutor> requestExecutorProvider,
      javax.a.a_2<EventTracker> trackerProvider) {
    assert module != null;
    this.module = module;
    assert userRepositoryProvider != null;
    this.userRepositoryProvider = userRepositoryProvider;
    assert requestExecutorProvider != null;
    this.requestExecutorProvider = requestExecutorProvider;
    assert trackerProvider != null;
    this.trackerProvider = trackerProvider;
  }

  @Override
  public ForgetPasswordView b() {
    return a.a.c_2.a(
        module.providePresenter(
            userRepositoryProvider.b(), requestExecutorProvider.b(), trackerProvider.b()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static a.a.b_2<ForgetPasswordView> create(
      ResetPasswordModule module,
      javax.a.a_2<PreferencesManager> userRepositoryProvider,
      javax.a.a_2<RequestExecutor> requestExecutorProvider,
      javax.a.a_2<EventTracker> trackerProvider) {
    return new ResetPasswordModule_ProvidePresenterFactory(
        module, userRepositoryProvider, requestExecutorProvider, trackerProvider);
  }
}
